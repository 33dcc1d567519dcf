/*
 * Builds every backend URL from one root, read from a system property on each call, so a changed
 * property affects later URLs. Action endpoints are the root, then "taobaoapi/", then the action
 * name, then ".action"; the user-center page sits under "pages/" instead.
 */
package unnamed;

/**
 * 后台接口地址. The root comes from the system property {@code m1.api.root} (default: this
 * machine, loopback) and always ends with "/". The backend replacement
 * (stubs/stub/server) serves these paths.
 */
public class ApiHostConfig {

	public static final String ROOT_PROPERTY = "m1.api.root";
	public static final String DEFAULT_ROOT = "http://127.0.0.1:8080/";

	public static String getApiRoot() {
		String root = System.getProperty(ROOT_PROPERTY, DEFAULT_ROOT);
		// A root without a trailing slash gets one appended, so the paths joined below never lose
		// their separator.
		return root.endsWith("/") ? root : root + "/";
	}

	private static String action(String name) {
		// With the default root, action("login") gives the root followed by
		// "taobaoapi/login.action".
		return getApiHost() + name + ".action";
	}

	/** 接口目录, ends with "/"; AsyncDataRequest adds the action name to it. */
	public static String getApiHost() {
		return getApiRoot() + "taobaoapi/";
	}

	public static String getVersionUrl() {
		return action("checkVersion");
	}

	public static String getSoftCodeUrl() {
		return action("getSoftcode");
	}

	public static String getLoginUrl() {
		return action("login");
	}

	public static String getSearchUrl() {
		return action("getKeywordProduct");
	}

	public static String getProductDetailUrl() {
		return action("getProductDetail");
	}

	public static String getOtherProductUrl() {
		return action("getOtherProduct");
	}

	public static String getProductCollectUrl() {
		return action("productCollect");
	}

	public static String getCommentListUrl() {
		return action("getCommentList");
	}

	public static String commentUrl() {
		return action("productComment");
	}

	public static String categoryUrl() {
		return action("getCategory");
	}

	public static String getCategoryProductsHost() {
		return action("getCategoryProducts");
	}

	public static String getUnionProductsHost() {
		return action("getUnionProducts");
	}

	/** 用户中心页 (HTML, GET, param loginid): NavUserCenterActivity's "webviewurl" */
	public static String getUserCenterUrl() {
		// This is not an action: the page sits beside taobaoapi/, directly under the root.
		return getApiRoot() + "pages/user.htm";
	}
}
