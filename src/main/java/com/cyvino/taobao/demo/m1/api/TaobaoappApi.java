/*
 * Wraps each server endpoint of the app in one method that builds a string parameter map and hands
 * it to one of two private senders. Both senders add common parameters, append a signature, POST
 * the map (with files for the multipart variant), and decode the JSON envelope into ApiResponse.
 * They parse its data field into a list or a single object of the requested class only when the
 * status flag is set. Callers get the lazily created singleton, then call one endpoint method per
 * request; a sender changes the map it is given in place, so every endpoint method builds a fresh
 * map. Two methods return locally built lists without any request.
 */
package com.cyvino.taobao.demo.m1.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvino.taobao.demo.m1.model.Advertise;
import com.cyvino.taobao.demo.m1.model.Keyword;
import com.cyvino.taobao.demo.m1.thirdparty.UserBean;
import com.cyvino.taobao.demo.m1.vo.ActivitystateInfo;
import com.cyvino.taobao.demo.m1.vo.AdvertiseDetail;
import com.cyvino.taobao.demo.m1.vo.AgencyInfo;
import com.cyvino.taobao.demo.m1.vo.AppDynamicinfo;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProduct;
import com.cyvino.taobao.demo.m1.vo.AppTaobaoProducttype;
import com.cyvino.taobao.demo.m1.vo.ChatInfoAdd;
import com.cyvino.taobao.demo.m1.vo.CommentInfo;
import com.cyvino.taobao.demo.m1.vo.CommentreplayInfo;
import com.cyvino.taobao.demo.m1.vo.DynamicreplayInfo;
import com.cyvino.taobao.demo.m1.vo.PromotionInfo;
import com.cyvino.taobao.demo.m1.vo.PushMessage;
import com.cyvino.taobao.demo.m1.vo.PushUserInfo;
import com.cyvino.taobao.demo.m1.vo.SeckillLefttimeInfo;
import com.cyvino.taobao.demo.m1.vo.SeckillProductInfo;
import com.cyvino.taobao.demo.m1.vo.VersionInfo;
import com.google.chinese.ly.util.Logger;
import com.nordalia.http.SimpleHttpClient;
import com.nordalia.http.SimpleHttpException;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.CommonRequestParams;
import unnamed.RequestSigner;
import unnamed.ApiHostConfig;

public class TaobaoappApi {

	/**
	 * Values for the type parameter of getHomeAdvertise; getHomeAdvertiseForImage and
	 * getHomeAdvertiseForNews pass the image and news values.
	 */
	public static final String HOME_ADVERTISE_TYPE_NEWS = "news";
	public static final String HOME_ADVERTISE_TYPE_IMAGE = "image";
	public static final String HOME_ADVERTISE_TYPE_USER = "user";
	public static final String HOME_ADVERTISE_TYPE_MESSAGE = "message";

	/**
	 * Because this is a compile-time true constant, the request, parameter and response logging in
	 * both senders always runs.
	 */
	private static final boolean DEBUG = true;
	private static final String TAG = "API"; 

	/**
	 * Read once when the class initializes. Every URL constant below is this root joined to a
	 * fixed path, so a root changed later in ApiHostConfig does not reach these constants.
	 */
	private static final String API_ROOT = ApiHostConfig.getApiRoot();
	private static final String URL_GET_KEYWORD_PRODUCT = API_ROOT
			+ "taobaoapi/getKeywordProduct.action";
	private static final String URL_GET_KEYWORDS = API_ROOT
			+ "taobaoapi/getKeywords.action";
	private static final String URL_THIRD_LOGIN = API_ROOT
			+ "taobaoapi/thirdLogin.action";
	private static final String URL_GET_MY_PRODUCT = API_ROOT
			+ "taobaoapi/getMyProduct.action";
	private static final String URL_PRODUCT_SHARE = API_ROOT
			+ "taobaoapi/productShare.action";
	private static final String URL_GET_HOME_ADVERTISE = API_ROOT
			+ "taobaoapi/getHomeAdvertise.action";
	private static final String URL_GET_UNION_PRODUCTS = API_ROOT
			+ "taobaoapi/getUnionProducts.action";
	private static final String URL_GET_HOME_CATEGORY = API_ROOT
			+ "taobaoapi/getHomeCategory.action";

	private static final String URL_CHATINFO_ADD1 = API_ROOT
			+ "taobaoapi/chatinfoAdd1.action";
	private static final String URL_GET_DYNAMIC_LIST = API_ROOT
			+ "taobaoapi/getDynamicList.action";
	private static final String URL_GET_DYNAMICREPLY_LIST = API_ROOT
			+ "taobaoapi/getDynamicreplyList.action";
	private static final String URL_GET_COMMENTREPLAY_LIST = API_ROOT
			+ "taobaoapi/getCommentreplyList.action";
	private static final String URL_DYNAMICREPLY = API_ROOT
			+ "taobaoapi/dynamicReply.action";
	private static final String URL_COMMENTREPLY = API_ROOT
			+ "taobaoapi/commentReply.action";
	private static final String URL_CHATINFO_DEL = API_ROOT
			+ "taobaoapi/chatinfoDel.action";
	private static final String URL_GIVE_PRAISE = API_ROOT
			+ "taobaoapi/givePraise.action";
	private static final String URL_SET_PUSH_RECEIVE = API_ROOT
			+ "taobaoapi/setPushReceive.action";

	private static final String URL_GET_SHARE_PRODUCT = API_ROOT
			+ "taobaoapi/getShareProduct.action";
	private static final String URL_GET_MY_SHARE = API_ROOT
			+ "taobaoapi/getMyShare.action";
	private static final String URL_GET_ADVERTISE_DETAIL = API_ROOT
			+ "taobaoapi/getAdvertiseDetail.action";
	private static final String URL_GET_NEWS_LIST = API_ROOT
			+ "taobaoapi/getNewsList.action";
	private static final String URL_PUSHMESSAGE = API_ROOT
			+ "taobaoapi/getPushmessage.action";
	private static final String URL_GET_PUSH_LIST = API_ROOT
			+ "taobaoapi/getPushList.action";
	private static final String URL_GET_MY_COMMENT = API_ROOT
			+ "taobaoapi/getMyComment.action";
	private static final String URL_GET_ADVERTISEDETAIL1 = API_ROOT
			+ "taobaoapi/getAdvertiseDetail1.action";
	private static final String URL_GET_ADVERTISEDETAIL2 = API_ROOT
			+ "taobaoapi/getAdvertiseDetail2.action";

	private static final String URL_GET_AGENCYINFO = API_ROOT
			+ "taobaoapi/getAgencyinfo.action";
	private static final String URL_GET_SECKILLPRODUCTLIST = API_ROOT
			+ "taobaoapi/getSeckillProductList.action";
	private static final String URL_GET_SECKILLLEFTTIME = API_ROOT
			+ "taobaoapi/getSeckillLefttime.action";
	private static final String URL_GET_ACTIVITYSTATE = API_ROOT
			+ "taobaoapi/getActivitystate.action";
	private static final String URL_GET_PROMOTIONLIST = API_ROOT
			+ "taobaoapi/getPromotionList.action";

	/**
	 * Created on the first getInstance call and kept for the life of the process; nothing resets
	 * it.
	 */
	private static TaobaoappApi sInstance;

	/**
	 * One client shared by every request made through the singleton.
	 */
	private SimpleHttpClient mClient;

	private TaobaoappApi() {
		mClient = SimpleHttpClient.getInstance();
	}

	/**
	 * Builds the instance lazily; later calls return the same object, so all callers share one
	 * client.
	 */
	public static TaobaoappApi getInstance() {
		if (sInstance == null) {
			sInstance = new TaobaoappApi();
		}
		return sInstance;
	}

	/**
	 * Converts the parameter map into name-value pairs for the request body. A null map yields an
	 * empty list. Entries with a null value are left out, so a null keyword or nickname leaves
	 * that field absent rather than sending the text "null". Pair order follows the map's key
	 * iteration, which is unspecified for HashMap.
	 */
	private static List<NameValuePair> map2list(Map<String, String> map) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (null != map) {
			Set<String> keys = map.keySet();
			for (String key : keys) {
				String value = map.get(key);
				if (value != null) {
					params.add(new BasicNameValuePair(key, value));
				}
			}
		}
		return params;
	}

	/**
	 * Sends one signed POST and decodes the envelope. The params map must be mutable, because
	 * common parameters and the sign entry are written into it, and the caller's map keeps those
	 * additions. With isArray true the data string goes through parseArray into setArray;
	 * otherwise it goes through parseObject into setObject. A false status or null data leaves
	 * both unset, so callers must check isStatus before reading results.
	 */
	@SuppressWarnings("unchecked")
	private <T> ApiResponse<T> sendRequest(Context context, String url,
 Map<String, String> params,
			Class<T> clazz, boolean isArray) throws SimpleHttpException {


		// Common parameters go in first so the signature computed next covers them. The sign value
		// is evaluated before it is put, so it is not part of its own input.
		CommonRequestParams.addCommonParams(params, context);

		if (DEBUG) {
			Logger.e(TAG, "-------------");
			Logger.e(TAG, "发送请求: " + url);
			Logger.e(TAG, "请求参数: " + params);
		}
		// signature over all parameters, keyed with a string resource
		params
				.put("sign",
						RequestSigner.sign(params, context
								.getString(2131230735)));
		Logger.e("sign", params + "");

		// The null-value filter in map2list applies only here, after signing. A key whose value is
		// null is therefore present in the map that was signed but absent from the posted body.
		String json = mClient.post(url, map2list(params)).asString();
		if (DEBUG) {
			Logger.e(TAG, "获得响应: " + json);
		}
		ApiResponse<T> resp = null;
		// Only a parse failure or an empty response envelope is wrapped in SimpleHttpException. A
		// malformed "data" payload below raises fastjson's unchecked JSONException straight to the
		// caller.
		try {
			// The envelope is parsed against the raw ApiResponse class, hence the unchecked
			// suppression. Data stays a string here and is parsed a second time below into the
			// requested type.
			resp = JSON.parseObject(json, ApiResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new SimpleHttpException("JSON解析出错", e);
		}
		// fastjson returns null rather than throwing for empty input, so an empty body is reported
		// with the same message as a parse error.
		if (resp == null) {
			throw new SimpleHttpException("JSON解析出错");
		}
		// Typed parsing runs only on a true status. Example: status true, isArray true and data
		// holding a two-element JSON array means setArray receives a two-element list of clazz.
		if (resp.isStatus()) {
			String dataStr = resp.getData();
			if (dataStr != null) {
				if (isArray) {
					resp.setArray(JSON.parseArray(dataStr, clazz));
				} else {
					resp.setObject(JSON.parseObject(dataStr, clazz));
				}
			}
		}
		return resp;
	}

	/**
	 * Multipart twin of sendRequest. It uses the same common parameters, signing and decoding, but
	 * posts the files map alongside the text fields and logs at debug level. Only the text
	 * parameters are signed; the files map is never passed to the signer. The URL is wrapped in a
	 * URI first, so a malformed URL fails with URISyntaxException before anything is sent.
	 */
	@SuppressWarnings("unchecked")
	private <T> ApiResponse<T> sendRequestWithImg(Context context, String url,
			Map<String, String> params, Map<String, File> files, Class<T> clazz,
			boolean isArray) throws SimpleHttpException, URISyntaxException {

		CommonRequestParams.addCommonParams(params, context);

		if (DEBUG) {
			Logger.d(TAG, "-------------");
			Logger.d(TAG, "发送请求: " + url);
			Logger.d(TAG, "请求参数: " + params);
		}
		params
				.put("sign",
						RequestSigner.sign(params, context
								.getString(2131230735)));
		String json = mClient.post(new URI(url), map2list(params), files).asString();
		if (DEBUG) {
			Logger.d(TAG, "获得响应: " + json);
		}
		ApiResponse<T> resp = null;
		try {
			resp = JSON.parseObject(json, ApiResponse.class);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new SimpleHttpException("JSON解析出错", e);
		}
		if (resp == null) {
			throw new SimpleHttpException("JSON解析出错");
		}
		if (resp.isStatus()) {
			String dataStr = resp.getData();
			if (dataStr != null) {
				if (isArray) {
					resp.setArray(JSON.parseArray(dataStr, clazz));
				} else {
					resp.setObject(JSON.parseObject(dataStr, clazz));
				}
			}
		}
		return resp;
	}


	/**
	 * Paging values are turned into text by concatenation: pageNumber 3 and pageSize 20 are sent
	 * as "3" and "20". The data field is decoded as a list of Keyword.
	 */
	public ApiResponse<Keyword> getKeywords(Context context, Pager pager)
			throws SimpleHttpException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context, URL_GET_KEYWORDS,
				params, Keyword.class, true);
	}

	/**
	 * Products whose keyword matches, paged like getKeywords.
	 */
	public ApiResponse<AppTaobaoProduct> getKeywordProduct(Context context,
			String keyword, Pager pager) throws SimpleHttpException {
		// A null keyword is dropped by map2list, so the request then carries paging only.
		Map<String, String> params = new HashMap<String, String>();
		params.put("keyword", keyword);
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context,
				URL_GET_KEYWORD_PRODUCT, params, AppTaobaoProduct.class, true);
	}

	/**
	 * Copies the UserBean fields onto the login form. Any field whose getter returns null is left
	 * out of the body. The response data is decoded as a single UserBean, not a list.
	 */
	public ApiResponse<UserBean> thirdLogin(Context context, UserBean userBean)
			throws SimpleHttpException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("appUserid", "" + userBean.getAppUserid());
		params.put("appNickname", userBean.getAppNickname());
		params.put("appType", userBean.getAppType());
		params.put("appSex", userBean.getAppSex());
		params.put("appIcon", userBean.getAppIcon());
		return sendRequest(context, URL_THIRD_LOGIN,
				params, UserBean.class, false);
	}

	/**
	 * Both time bounds are optional: a null or empty starttime or endtime is never put, so the
	 * server then receives only the paging fields.
	 */
	public ApiResponse<AppTaobaoProduct> getMyProduct(Context context,
			Pager pager, String starttime, String endtime)
			throws SimpleHttpException {

		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		if (!TextUtils.isEmpty(starttime))
			params.put("starttime", starttime);
		if (!TextUtils.isEmpty(endtime))
			params.put("endtime", endtime);
		return sendRequest(context,
				URL_GET_MY_PRODUCT, params, AppTaobaoProduct.class, true);
	}

	/**
	 * Sends the product id and the share text under the name content. The result type is Void, so
	 * callers rely on the status flag alone.
	 */
	public ApiResponse<Void> productShare(Context context, String productid,
			String appContent) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", productid);
		params.put("content", appContent);
		return sendRequest(context, URL_PRODUCT_SHARE,
				params, Void.class, true);
	}

	/**
	 * The type value selects the advertise group, normally one of the HOME_ADVERTISE_TYPE
	 * constants. A null type is dropped by map2list.
	 */
	public ApiResponse<Advertise> getHomeAdvertise(Context context,
			Pager pager, String type) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		params.put("type", type);
		return sendRequest(context,
				URL_GET_HOME_ADVERTISE, params, Advertise.class, true);
	}

	public ApiResponse<Advertise> getHomeAdvertiseForImage(Context context,
			Pager pager) throws SimpleHttpException {
		return getHomeAdvertise(context, pager, HOME_ADVERTISE_TYPE_IMAGE);
	}

	public ApiResponse<Advertise> getHomeAdvertiseForNews(Context context,
			Pager pager) throws SimpleHttpException {
		return getHomeAdvertise(context, pager, HOME_ADVERTISE_TYPE_NEWS);
	}

	/**
	 * The unionid and uniontype pair selects the product set. The three home helpers below all
	 * pass unionid 0, with uniontype "best", "recommend" or "hot".
	 */
	public ApiResponse<AppTaobaoProduct> getUnionProducts(Context context,
			Pager pager, int unionid, String uniontype)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		params.put("unionid", "" + unionid);
		params.put("uniontype", uniontype);
		return sendRequest(context,
				URL_GET_UNION_PRODUCTS, params, AppTaobaoProduct.class, true);
	}

	public ApiResponse<AppTaobaoProduct> getHomeBestProducts(Context context,
			Pager pager) throws SimpleHttpException {
		return getUnionProducts(context, pager, 0, "best");
	}

	public ApiResponse<AppTaobaoProduct> getHomeRecommendProducts(
			Context context, Pager pager) throws SimpleHttpException {
		return getUnionProducts(context, pager, 0,
				"recommend");
	}

	public ApiResponse<AppTaobaoProduct> getHomeHotProducts(Context context,
			Pager pager) throws SimpleHttpException {
		return getUnionProducts(context, pager, 0, "hot");
	}

	public ApiResponse<AppTaobaoProducttype> getHomeCategory(Context context,
			Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context,
				URL_GET_HOME_CATEGORY, params, AppTaobaoProducttype.class, true);
	}

	/**
	 * Uses the multipart sender only when a file is given and exists on disk, posting it under the
	 * field name image. A null file or a path to a missing file falls back to a plain post to the
	 * same endpoint with the text only, without error. Only that multipart branch can raise
	 * URISyntaxException.
	 */
	public ApiResponse<ChatInfoAdd> chatInfoAdd(Context context,
			String appContent, File imgurl) throws SimpleHttpException, URISyntaxException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", appContent);
		ApiResponse<ChatInfoAdd> resp;
		if (imgurl != null && imgurl.exists()) {
			Map<String, File> files = new HashMap<String, File>();
			files.put("image", imgurl);
			resp = sendRequestWithImg(context, URL_CHATINFO_ADD1, params, files,
					ChatInfoAdd.class, true);
		} else {
			resp = sendRequest(context, URL_CHATINFO_ADD1, params,
					ChatInfoAdd.class, true);
		}
		return resp;
	}

	/**
	 * Sends the type plus paging to the dynamic-list endpoint; getDynamicList below builds exactly
	 * the same request.
	 */
	public ApiResponse<AppDynamicinfo> getCircleList(Context context,
			String type, Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context,
				URL_GET_DYNAMIC_LIST, params, AppDynamicinfo.class, true);
	}

	public ApiResponse<AppDynamicinfo> getDynamicList(Context context,
			String type, Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context,
				URL_GET_DYNAMIC_LIST, params, AppDynamicinfo.class, true);
	}

	/**
	 * The appId names the item whose replies are listed. String.valueOf gives the same text as the
	 * concatenation used elsewhere, for example "1" for page 1.
	 */
	public ApiResponse<DynamicreplayInfo> getDynamicreplyList(Context context,
			String appId, Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("pageno", String.valueOf(pager.pageNumber));
		params.put("pagesize", String.valueOf(pager.pageSize));

		return sendRequest(context,
				URL_GET_DYNAMICREPLY_LIST, params, DynamicreplayInfo.class,
				true);
	}

	public ApiResponse<CommentreplayInfo> getCommentreplyList(Context context,
			String appId, Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("pageno", String.valueOf(pager.pageNumber));
		params.put("pagesize", String.valueOf(pager.pageSize));
		return sendRequest(context,
				URL_GET_COMMENTREPLAY_LIST, params, CommentreplayInfo.class,
				true);
	}

	/**
	 * A reply that returns no data: Void with isArray false, so success is read from the status
	 * flag only.
	 */
	public ApiResponse<Void> dynamicReply(Context context, String appId,
			String content) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("content", content);
		return sendRequest(context, URL_DYNAMICREPLY,
				params, Void.class, false);
	}

	/**
	 * Same form and decoding as dynamicReply, posted to the comment-reply endpoint instead.
	 */
	public ApiResponse<Void> commentReply(Context context, String appId,
			String content) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("content", content);


		return sendRequest(context, URL_COMMENTREPLY,
				params, Void.class, false);
	}

	/**
	 * Deletes by appId; no data is decoded, so only the status tells the caller whether it worked.
	 */
	public ApiResponse<Void> chatinfoDel(Context context, String appId)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		return sendRequest(context, URL_CHATINFO_DEL,
				params, Void.class, false);
	}

	/**
	 * Carries no parameters of its own. The posted body holds only what CommonRequestParams adds
	 * plus the sign entry.
	 */
	public ApiResponse<Void> givePraise(Context context)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		return sendRequest(context, URL_GIVE_PRAISE, params,
				Void.class, false);
	}

	/**
	 * The boolean becomes the text "true" or "false".
	 */
	public ApiResponse<Void> setPushReceive(Context context, boolean isReceive)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("isReceive", isReceive + "");
		return sendRequest(context, URL_SET_PUSH_RECEIVE,
				params, Void.class, false);
	}

	public ApiResponse<AppDynamicinfo> getShareProduct(Context context,
			Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context,
				URL_GET_MY_SHARE, params, AppDynamicinfo.class, true);
	}

	/**
	 * The int id is stringified, for example 42 becomes "42", and the data is decoded as one
	 * Advertise, not a list.
	 */
	public ApiResponse<Advertise> getAdvertiseDetail(Context context, int appId)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", "" + appId);
		return sendRequest(context,
				URL_GET_ADVERTISE_DETAIL, params, Advertise.class, false);
	}

	/**
	 * Paged list decoded as Advertise items, the same model the home advertise calls return.
	 */
	public ApiResponse<Advertise> getNewsList(Context context, Pager pager)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context, URL_GET_NEWS_LIST,
				params, Advertise.class, true);
	}

	/**
	 * Decoded as a single PushUserInfo for the given appId.
	 */
	public ApiResponse<PushUserInfo> getPushmessage(Context context,
			String appId) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		return sendRequest(context, URL_PUSHMESSAGE,
				params, PushUserInfo.class, false);
	}

	/**
	 * 本登录的未读推送消息, newest first (NotifyService).
	 */
	public ApiResponse<PushMessage> getPushList(Context context, Pager pager)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context, URL_GET_PUSH_LIST,
				params, PushMessage.class, true);
	}

	/**
	 * 本登录写的评论 (all products), newest first, with the latest reply (MyCommentListActivity).
	 */
	public ApiResponse<CommentInfo> getMyComment(Context context, Pager pager)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context, URL_GET_MY_COMMENT,
				params, CommentInfo.class, true);
	}

	/**
	 * Looks up one item by a string appId and decodes a single AdvertiseDetail.
	 */
	public ApiResponse<AdvertiseDetail> getAdvertiseDetail1(Context context,
			String appId) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		return sendRequest(context,
				URL_GET_ADVERTISEDETAIL1, params, AdvertiseDetail.class, false);
	}

	/**
	 * Sends only common parameters and the signature; the data is one AgencyInfo object.
	 */
	public ApiResponse<AgencyInfo> getAgencyinfo(Context context)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();

		return sendRequest(context,
				URL_GET_AGENCYINFO, params, AgencyInfo.class, false);
	}

	/**
	 * The options argument is posted under the name type, next to state and paging. Either one is
	 * dropped when null.
	 */
	public ApiResponse<SeckillProductInfo> getSeckillProductList(
			Context context, String options, String state, Pager pager)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", options);
		params.put("state", state);
		params.put("pageno", "" + pager.pageNumber);
		params.put("pagesize", "" + pager.pageSize);
		return sendRequest(context,
				URL_GET_SECKILLPRODUCTLIST, params, SeckillProductInfo.class,
				true);
	}

	/**
	 * Plain paged list of PromotionInfo with no filter parameters.
	 */
	public ApiResponse<PromotionInfo> getPromotionList(Context context,
			Pager pager) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageno", String.valueOf(pager.pageNumber));
		params.put("pagesize", String.valueOf(pager.pageSize));

		return sendRequest(context,
				URL_GET_PROMOTIONLIST, params, PromotionInfo.class, true);
	}

	/**
	 * Decoded as one SeckillLefttimeInfo for the given appId, not a list.
	 */
	public ApiResponse<SeckillLefttimeInfo> getSeckillLefttime(Context context,
			String appId) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);

		return sendRequest(context,
				URL_GET_SECKILLLEFTTIME, params, SeckillLefttimeInfo.class,
			 false);
	}

	/**
	 * No parameters of its own; returns a single ActivitystateInfo.
	 */
	public ApiResponse<ActivitystateInfo> getActivitystate(Context context)
			throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();

		return sendRequest(context,
				URL_GET_ACTIVITYSTATE, params, ActivitystateInfo.class,
			 false);
	}
	
	/**
	 * Builds ten Advertise items in memory, each with the same title, the current time and the
	 * same small HTML body. It needs no Context and makes no request.
	 */
	public List<Advertise> getNews() {
		List<Advertise> list = new ArrayList<Advertise>();
		for (int i = 0; i < 10; i++) {
			Advertise advertise = new Advertise();
			advertise.setAppTitle("女装2012新款韩版夏装装装装装装装装装装装装");
			advertise.setDate(new Date());
			advertise
					.setAppContent("<h3>news title</h3><p>news context</p>"
							+ "<p>news context</p>");
			list.add(advertise);
		}
		return list;
	}

	/**
	 * The URL comes from ApiHostConfig at call time rather than from API_ROOT. The source field is
	 * fixed to "android", and the result is one VersionInfo object.
	 */
	public ApiResponse<VersionInfo> checkVersion(Context context,
			String versionname) throws SimpleHttpException {
		Map<String, String> params = new HashMap<String, String>();
		params.put("versionname", versionname);
		params.put("source", "android");
		return sendRequest(context,
				ApiHostConfig.getVersionUrl(), params, VersionInfo.class, false);
	}
	
	/**
	 * Returns ten in-memory products sharing one title, the price text "12.20" and a volume of
	 * 100. Nothing is read from storage or the network.
	 */
	public List<AppTaobaoProduct> getProductViewHistory() {
		List<AppTaobaoProduct> list = new ArrayList<AppTaobaoProduct>();
		for (int i = 0; i < 10; i++) {
			AppTaobaoProduct news = new AppTaobaoProduct();
			news.setAppTitle("女装2012新款韩版夏装装装装装装装装装装装装");
			news.setAppPrice("12.20");
			news.setAppVolume(100L);
			list.add(news);
		}
		return list;
	}

}
