/*
 * Builds offer-wall API calls. Each static factory starts from createHttpRequest, which tags the
 * request with the business type "wall". It then sets the server action name, an entrance id where
 * one is given, and a JSON content object, and wraps the request. Nothing goes over the network
 * here: calls returned as SyncSDKAPI run when the caller invokes SyncLoad, while list, detail and
 * download calls come back as AsyncSDKAPI with AsyncData.CACHE_TIME_NONE. A JSONException while
 * filling content is only printed, so the request is still returned with the keys added before the
 * failure.
 */
package cn.obrevik.advertise.sdk.api;

import android.content.Context;
import android.util.Log;

import com.ixtaza.async.AsyncData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * API调用类，封装各个SDK API请求
 */
public class SDKAPI {


    /**
     * This is the single starting point for every request in this class, so all of them carry the
     * business type "wall"; BannerAdAPI sets "banner" on its own requests instead.
     */
    private static HttpRequest createHttpRequest() {
        HttpRequest httpRequest = new HttpRequest();
        httpRequest.setBusinessType("wall");
        return httpRequest;
    }
    /**
     * 请求softcode和usercode<br>
     * @param context
     * @return
     */
    public static SyncSDKAPI getSoftCodeAndUserCode (Context context){
        Log.v("SDKAPI", "首次激活");
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.GetSoftCodeAndUserCode");
        // No content is set, so the request holds only the action name and business type until
        // SyncSDKAPI signs and serializes it.
        return new SyncSDKAPI(httpRequest,context);
    }
    /**
     * 请求媒体的设置
     * @param context
     * @return
     */
    public static SyncSDKAPI getMediumSetting(Context context) {

        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.GetMediumSetting");
        return new SyncSDKAPI(httpRequest,context);
    }
    /**
     * 上传已安装广告列表<br>
     * @param context
     * @param DeviceInstallAd 安装应用列表
     * @return
     */
    public static SyncSDKAPI uploadInstallInfos(Context context, JSONArray DeviceInstallAd, int operatetype) {
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.UploadInstallInfos");
        // The array is sent as its JSON text under installsstr, as a string value rather than a
        // nested array; a null DeviceInstallAd throws NullPointerException here before any content
        // is set.
        String installsstr=DeviceInstallAd.toString();
        JSONObject jo = new JSONObject();
        try
        {
            jo.put("installsstr", installsstr);
            jo.put("operatetype", operatetype);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new SyncSDKAPI(httpRequest,context);
    }

    /**
     * 上传已安装广告列表<br>
     */
    public static SyncSDKAPI uploadInstallADAPP(Context context, JSONArray DeviceInstallAd, int operatetype) {
        HttpRequest httpRequest=createHttpRequest();
        // This uses the same action name and content keys as uploadInstallInfos, so both produce
        // an identical request for the same arguments.
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.UploadInstallInfos");
        String installsstr = DeviceInstallAd.toString();
        JSONObject jo = new JSONObject();
        try {
            jo.put("installsstr", installsstr);
            jo.put("operatetype", operatetype);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new SyncSDKAPI(httpRequest,context);
    }

    /**
     * 请求广告列表
     *
     * @param pagenum 页号
     * @param pagesize 页大小
     * @return
     */
    public static AsyncSDKAPI getAdList(Context context,int pagenum, int pagesize,String entranceid) {
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.GetAdList");
        // The entrance id is stored on the request itself, outside the JSON content, which carries
        // only the paging values; for example, page 1 of size 20 becomes
        // {"pagenum":1,"pagesize":20}.
        httpRequest.setEntranceid(entranceid);
        JSONObject jo=new JSONObject();
        try {
            jo.put("pagenum", pagenum);
            jo.put("pagesize", pagesize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        // The request is returned for asynchronous execution with CACHE_TIME_NONE, as are the
        // detail and download requests below.
        return new AsyncSDKAPI(httpRequest,AsyncData.CACHE_TIME_NONE,context);
    }

    /**
     * 请求广告描述<br>
     */
    public static AsyncSDKAPI getAdDetail(Context context,int advertiseid_ad, String entranceid) {
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.GetAdDetail");
        httpRequest.setEntranceid(entranceid);
        JSONObject jo=new JSONObject();
        try
        {
            jo.put("advertiseid_ad", advertiseid_ad);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new AsyncSDKAPI(httpRequest,AsyncData.CACHE_TIME_NONE,context);
    }

    /**
     * 请求通知栏广告描述<br>
     */
    public static AsyncSDKAPI getAdDetailByNotification(Context context,int advertiseid_ad) {
        HttpRequest httpRequest=createHttpRequest();
        // This is the same GetAdDetail action as getAdDetail, but no entrance id is set, which is
        // the only difference in the built request.
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.GetAdDetail");
        JSONObject jo=new JSONObject();
        try
        {
            jo.put("advertiseid_ad", advertiseid_ad);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new AsyncSDKAPI(httpRequest,AsyncData.CACHE_TIME_NONE, context);
    }

    /**
     * 消息推送广告<br>
     * @param context
     * @return
     */
    public static SyncSDKAPI getPushedAd(Context context) {
        // Like the activation and settings calls, this carries no content and is returned for
        // synchronous execution.
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.GetPushAd");
        return new SyncSDKAPI(httpRequest, context);
    }
    /**
     * 请求广告下载信息
     *
     *@param context
     */
    public static AsyncSDKAPI getAdDownloadpath(Context context,int advertiseid_ad, String entranceid) {
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.DownloadApp");
        httpRequest.setEntranceid(entranceid);
        JSONObject jo = new JSONObject();
        try {
            jo.put("advertiseid_ad", advertiseid_ad);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new AsyncSDKAPI(httpRequest,AsyncData.CACHE_TIME_NONE,context);
    }

    /**
     * 请求通知栏广告下载信息
     *
     * @param context
     */
    public static AsyncSDKAPI getAdDownloadpath(Context context,int advertiseid_ad) {
        HttpRequest httpRequest=createHttpRequest();
        // This overload sets no entrance id; otherwise it builds the same DownloadApp request as
        // the method above.
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.DownloadApp");
        JSONObject jo=new JSONObject();
        try
        {
            jo.put("advertiseid_ad", advertiseid_ad);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new AsyncSDKAPI(httpRequest,AsyncData.CACHE_TIME_NONE,context);
    }


    /**
     * 请求积分。
     *
     * @return
     */
    public static SyncSDKAPI getCurrentJifen(Context context) {
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.QueryCurrentJifen");
        return new SyncSDKAPI(httpRequest,context);
    }
    /**
     * 积分操作<br>
     *
     * @param context
     * @param operationtype 操作类型
     * @param score 积分<br>
     * @param mark 积分描述
     * @param time 时间
     * @return
     */
    public static SyncSDKAPI ChangeJifen(Context context, String operationtype, Integer score, String mark, String time) {
        HttpRequest httpRequest=createHttpRequest();
        httpRequest.setMethodname("com.obrevik.advertiseanswer.action.JifenOperation");
        JSONObject jo = new JSONObject();
        try {
            jo.put("operationtype", operationtype);
            // score is boxed; org.json's put removes the key for a null value, so a null score,
            // mark or time leaves that key out of the content rather than sending null.
            jo.put("score", score);
            jo.put("mark", mark);
            jo.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        httpRequest.setContent(jo);
        return new SyncSDKAPI(httpRequest,context);
    }

}
