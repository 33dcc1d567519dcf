/*
 * Builds every ad server URL once, at class load, from one root, so the system property must be
 * set before this class is first touched.
 */
package cn.obrevik.advertise.sdk.api;

/**
 * 广告服务器地址. The root comes from the system property {@code m1.ad.root} (default: this
 * machine, loopback) and always ends with "/".
 */
public class Config {

	public static final String ROOT = root(System.getProperty("m1.ad.root", "http://127.0.0.1:8080/ad/"));

	/** 积分墙接口，方法名在表单参数 method 里 */
	public static final String apiurl = ROOT + "wall/api";

	/** 积分说明、意见反馈页面 */
	public static final String HELP_URL = ROOT + "page/help.html";
	public static final String FEEDBACK_URL = ROOT + "page/feedback.html";

	private static String root(String root) {
		return root.endsWith("/") ? root : root + "/";
	}
}
