/*
 * Builds and sends form POST requests to backend actions. Each static factory fixes the action
 * name and its own parameters. doLoad then adds the device's common parameters and a signature
 * before posting. The URL passed in is either a full action URL, used as it is, or a directory
 * ending in "/", to which the factory's action is appended.
 */
package unnamed;

import android.content.Context;

import com.ixrivan.ui.asyncdata.AsyncData;
import com.nordalia.http.SimpleHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 后台接口的异步请求: a signed form POST (common params + sign); the listener gets
 * 2 and the response text, or 3, on the UI thread. A url ending with "/" (ApiHostConfig.getApiHost)
 * gets the factory's own action appended.
 */
public class AsyncDataRequest extends AsyncData {

	private final String url;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Context context;

	private AsyncDataRequest(String url, String action, Context context) {
		// Example: ApiHostConfig.getApiHost() with action "getProductDetail" becomes
		// ".../taobaoapi/getProductDetail.action". ApiHostConfig.getProductDetailUrl() already
		// ends in ".action" and is kept unchanged.
		this.url = url.endsWith("/") ? url + action + ".action" : url;
		this.context = context;
	}

	/**
	 * Returns this so the factories can chain parameters; a repeated name keeps the last value.
	 */
	private AsyncDataRequest put(String name, String value) {
		params.put(name, value);
		return this;
	}

	@Override
	protected String doLoad() throws Exception {
		// The common parameters go in first and sign is computed last, so the signature also
		// covers loginid, usercode and softcode. The sign entry itself is added only after it has
		// been computed.
		CommonRequestParams.addCommonParams(params, context);
		params.put("sign", RequestSigner.sign(params, context.getString(R.string.sign_key)));
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null-valued parameters, such as a null keyword, are left out of the POST body.
			if (e.getValue() != null) {
				list.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		// Returns the response body as text; HTTP failures propagate out of doLoad as exceptions.
		return SimpleHttpClient.getInstance().post(url, list).asString();
	}

	/**
	 * Sends the id to the getCategory action, which is the same request that categoryRequest
	 * builds.
	 */
	public static AsyncDataRequest create(String url, String id, Context context) {
		return new AsyncDataRequest(url, "getCategory", context).put("id", id);
	}

	public static AsyncDataRequest categoryRequest(String url, String parentCid, Context context) {
		return new AsyncDataRequest(url, "getCategory", context).put("id", parentCid);
	}

	public static AsyncDataRequest createDetailRequest(String url, String numIid, Context context) {
		return new AsyncDataRequest(url, "getProductDetail", context).put("appNumIid", numIid);
	}

	/**
	 * Paged list of dynamic items of one type; the page goes out as pageno.
	 */
	public static AsyncDataRequest requestDynamicList(String host, String type, String pagesize,
			String page, Context context) {
		return new AsyncDataRequest(host, "getDynamicList", context).put("type", type)
				.put("pagesize", pagesize).put("pageno", page);
	}

	public static AsyncDataRequest createSearchRequest(String url, String keyword,
			String sortField, String order, String pagesize, String page, Context context) {
		return new AsyncDataRequest(url, "getKeywordProduct", context).put("keyword", keyword)
				.put("sortfield", sortField).put("order", order).put("pagesize", pagesize)
				.put("pageno", page);
	}

	public static AsyncDataRequest forCategoryProducts(String host, String catid,
			String sortField, String order, String pagesize, String pageno, Context context) {
		return new AsyncDataRequest(host, "getCategoryProducts", context).put("catid", catid)
				.put("sortfield", sortField).put("order", order).put("pagesize", pagesize)
				.put("pageno", pageno);
	}

	/**
	 * unionid is an int here and is sent as its decimal text.
	 */
	public static AsyncDataRequest forUnionProducts(String host, int unionid, String uniontype,
			String pagesize, String pageno, Context context) {
		return new AsyncDataRequest(host, "getUnionProducts", context)
				.put("unionid", String.valueOf(unionid)).put("uniontype", uniontype)
				.put("pagesize", pagesize).put("pageno", pageno);
	}

	/**
	 * itemId is sent as productid, together with the comment text and the rate.
	 */
	public static AsyncDataRequest commentRequest(String url, String itemId, String content,
			String rate, Context context) {
		return new AsyncDataRequest(url, "productComment", context).put("productid", itemId)
				.put("content", content).put("rate", rate);
	}

	public static AsyncDataRequest createCommentRequest(String url, String numIid,
			String pagesize, String page, Context context) {
		return new AsyncDataRequest(url, "getCommentList", context).put("productid", numIid)
				.put("pagesize", pagesize).put("pageno", page);
	}
}
