/*
 * Client for the banner ad server. Every call goes through sendRequest, which wraps a method name
 * and optional JSON content in a signed HttpRequest tagged "banner", posts it with the shared
 * MyHttpClient, and parses the reply into an HttpResult. Higher-level calls such as getBannerAd
 * and getBannerClickUrl build the content, check the result status and convert data into model
 * objects. Two pieces of state carry across calls: the ad place id, attached to every request once
 * setAdplaceid is called, and the list of AdRequestListener objects that getBannerAd notifies.
 */
package cn.obrevik.advertise.sdk.api.banner;

import android.content.Context;
import android.util.Log;

import cn.obrevik.advertise.sdk.SDK;
import cn.obrevik.advertise.sdk.api.HttpRequest;
import cn.obrevik.advertise.sdk.api.HttpResult;
import cn.obrevik.advertise.sdk.model.BannerAd;
import cn.obrevik.advertise.sdk.model.RedirectTo;
import cn.obrevik.advertise.sdk.model.ReportData;

import com.talrilix.http.HttpException;
import com.talrilix.http.MyHttpClient;
import com.talrilix.http.Response;
import com.talrilix.utils.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Banner广告的Api接口
 */
public class BannerAdAPI {

	private static final String TAG = BannerAdAPI.class.getSimpleName();
	private static final String API_URL = Config.API_URL;

	/**
	 * This is sent as the advertise place id on every request and is null until setAdplaceid is
	 * called.
	 */
	private String adplaceid;
	private Context mContext;
	private MyHttpClient mClient;

	/**
	 * Creates an instance of BannerAdAPI.
	 * 
	 * @param context
	 */
	public BannerAdAPI(Context context) {
		mContext = context;
		mClient = MyHttpClient.getInstance();
	}

	private static BannerAdAPI mInstance;

	/**
	 * The first call creates and keeps the instance with that call's Context; later calls return
	 * it and ignore their argument. The public constructor still allows separate instances, each
	 * with its own listeners and place id.
	 */
	public static BannerAdAPI getInstance(Context context) {
		if (mInstance == null)
			mInstance = new BannerAdAPI(context);
		return mInstance;
	}

	/**
	 * Listeners are never removed; adding the same one twice means it is notified twice per
	 * getBannerAd.
	 */
	private List<AdRequestListener> listeners = new ArrayList<AdRequestListener>();

	/**
	 * 监听器{@link AdRequestListener}: 广告请求后侦听广告结果
	 * 
	 * @param listener
	 */
	public void addRequestListener(AdRequestListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * 成功监听器
	 * @param bannerAd
	 */
	private void noticeListenerOnSuccess(BannerAd bannerAd)
	{
		for (AdRequestListener listner : listeners)
		{
			listner.onSuccess(bannerAd);
		}
	}

	/**
	 * 失败监听器
	 * @param message
	 */
	private void noticeListenerOnError(String message)
	{
		System.out.println("监听器们: " + listeners.size());
		for (AdRequestListener listner : listeners) {
			listner.onError(message);
		}
	}

	public static void setAppId(String appId) {
		LmMobClientInfo.setAppId(appId);
	}

	/**
	 * 激活
	 * 
	 * @return
	 * @throws HttpException
	 */
	public HttpResult active() throws HttpException {
		Log.v(TAG, "active");
		HttpResult res = sendRequest(
				"com.obrevik.advertiseanswer.action.GetSoftCodeAndUserCode", null);
		Log.v(TAG, "active response: " + res);
		return res;
	}

	/**
	 * 获取广告规格列表
	 * 
	 * @return
	 * @throws HttpException
	 */
	public HttpResult getAppSpec() throws HttpException {
		Log.v(TAG, "send app spec");
		HttpResult res = sendRequest(
				"com.obrevik.advertiseanswer.action.GetBannerSpec", null);
		Log.v(TAG, "send app spec response: " + res);
		return res;
	}

	/**
	 * 获取广告
	 * 
	 * @param specType
	 * @param listener 广告请求监听器
	 * @return
	 * @throws HttpException
	 * @throws JSONException
	 */
	public BannerAd getBannerAd(String specType, LmMobAdRequestListener listener)
			throws HttpException, JSONException {
		Log.v(TAG, "get ad, spec: " + specType);
		JSONObject requestObj = new JSONObject();
		requestObj.put("specType", specType);
		HttpResult res = sendRequest(
				"com.obrevik.advertiseanswer.action.GetBannerAd", requestObj);
		BannerAd ad;
		// On success, data is expected to be a JSONObject for BannerAd.valueOf; on failure,
		// registered listeners receive the server msg and null is returned.
		if (res.isStatus()) {
			Log.v(TAG, "get ad response" + res);
			ad = BannerAd.valueOf((JSONObject) res.getData());
			noticeListenerOnSuccess(ad);

		} else {
			noticeListenerOnError(res.getMsg());
			Log.e(TAG, "Cann't get ad, " + res.getMsg());
			ad = null;

		}
		return ad;
	}

	/**
	 * 获取广告
	 *
	 * @return
	 * @throws HttpException
	 */
	public BannerAd getBannerAd() throws HttpException {
		// The spec type comes from the client info for this Context rather than from the caller.
		String specType = LmMobClientInfo.getClientSpec(mContext);
		try {
			return getBannerAd(specType, null);
		} catch (JSONException e) {
			e.printStackTrace();
			// Wrapping the JSONException lets callers of this overload handle only HttpException.
			throw new HttpException(e);
		}
	}

	/**
	 * 获取广告点击URL
	 * 
	 * @param adId
	 * @return
	 * @throws HttpException
	 * @throws JSONException
	 */
	public RedirectTo getBannerClickUrl(String adId) throws HttpException,
			JSONException {
		JSONObject requestObj = new JSONObject();
		requestObj.put("adId", adId);
		HttpResult res = sendRequest(
				"com.obrevik.advertiseanswer.action.ClickAction", requestObj);
		RedirectTo to;
		if (res.isStatus()) {
			// A false status yields null rather than an exception, so callers must check for it.
			to = RedirectTo.valueOf((JSONObject) res.getData());
		} else {
			to = null;
		}
		return to;
	}

	/**
	 * 报告广告操作情况
	 * 
	 * @param adId
	 * @param opType
	 * @param token
	 * @return
	 * @throws HttpException
	 * @throws JSONException
	 */
	boolean reportOperation(String adId, int opType, String token)
			throws HttpException, JSONException {
		Log.v(TAG, "Report Operation: " + opType + " -> " + adId);
		JSONObject requestObj = new JSONObject();
		requestObj.put("adId", adId);
		requestObj.put("opType", opType);
		requestObj.put("token", token);
		// Only the status flag is returned; the msg and data of the reply are dropped.
		HttpResult res = sendRequest("com.obrevik.advertiseanswer.action.OpAction",
				requestObj);
		return res.isStatus();
	}

	/**
	 * 报告广告操作
	 *
	 * @param report
	 * @return
	 * @throws HttpException
	 * @throws JSONException
	 */
	boolean reportOperation(ReportData report) throws HttpException,
			JSONException {
		return reportOperation(report.getAdId(), report.getOpType(),
				report.getRequestToken());
	}

	/**
	 * 使用GET请求
	 * 
	 * @param url
	 * @param requestListener
	 * @return 返回服务端response
	 * @throws HttpException
	 */
	private Response get(String url,
			LmMobAdRequestListener requestListener) throws HttpException {
		Log.i(TAG, "Send Requets to: " + url);
		return mClient.get(url);
	}

	/**
	 * 使用GET请求并以字符串返回结果
	 * 
	 * @param url
	 * @param requestListener
	 * @return
	 * @throws HttpException
	 */
	private String getAsString(String url,
			LmMobAdRequestListener requestListener) throws HttpException {
		// Performs the GET through get and returns the whole body as a string, logging it first.
		Response res = get(url, requestListener);
		String str = res.asString();
		Log.i(TAG, "API get response :" + str);
		return str;
	}

	/**
	 * post请求
	 * 
	 * @param url
	 * @param params
	 * @return
	 * @throws HttpException
	 */
	private Response post(String url, HttpRequest request,
			BasicNameValuePair... params) throws HttpException {
		// Base parameters come from request.toPostParams, and the extra pairs are appended after
		// them in argument order.
		ArrayList<BasicNameValuePair> list = request.toPostParams(url);
		for (BasicNameValuePair v : params) {
			list.add(v);
		}
		return mClient.post(url, list);
	}

	/**
	 * 发送请求到服务器，返回{@link HttpResult}
	 * 
	 * @param methodName
	 * @param requestObj
	 * @return
	 * @throws HttpException
	 */
	public HttpResult sendRequest(String methodName, JSONObject requestObj)
			throws HttpException {
		Log.v(TAG, "----------------------");
		Log.v(TAG, "发送请求: " + methodName);
		Log.v(TAG, "请求参数: " + requestObj);
		// A new HttpRequest is built for each call, so only adplaceid and the Context carry over
		// between requests.
		HttpRequest request = new HttpRequest();
		request.setMethodname(methodName);
		request.setContent(requestObj);
		request.setAdvertiseplaceid(adplaceid);
		request.setBusinessType("banner");

		// The position is the last known location as a string, read at send time from the
		// application context.
		request.setPosition(LocationUtils
				.getLastKnownLocationAsString(mContext.getApplicationContext()));
		// Signing precedes toJSONString, so the posted body reflects the request after sign has
		// run.
		request.sign(SDK.getSecret(), mContext);
		// The method name is appended to API_URL with no separator added here, and the signed
		// request goes out as the JSON body.
		Response res = mClient.postEntity(API_URL + "method=" + methodName,
				request.toJSONString(mContext));

		// Nothing is caught in this method, so any exception from the client or the response
		// parsing propagates to the caller.
		HttpResult result = HttpResult.valueOf(res.asJSONObject());
		Log.v(TAG, "获取响应: " + result);
		return result;
	}

	/**
	 * for test
	 * 
	 * @return
	 * @throws HttpException
	 */
	public BannerAd test() throws HttpException {
		// Builds an ad locally from Config.ROOT without contacting the server.
		BannerAd ad = new BannerAd();
		ad.setImageUrl(cn.obrevik.advertise.sdk.api.Config.ROOT + "cover.jpg");
		ad.setClickUrl(cn.obrevik.advertise.sdk.api.Config.ROOT);
		return ad;
	}

	public String getAdplaceid() {
		return adplaceid;
	}

	public void setAdplaceid(String adplaceid) {
		this.adplaceid = adplaceid;
	}

}
