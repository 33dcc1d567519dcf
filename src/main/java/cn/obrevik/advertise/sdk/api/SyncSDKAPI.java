/*
 * Runs one prepared HttpRequest as a blocking POST to Config.apiurl and turns the JSON reply into
 * an HttpResult. SyncLoad opens the connection, signs the request with SDK.getSecret() and the
 * stored Context, and writes its encoded body. It then reads status, msg and data from the
 * response. Any failure is caught, and a possibly partly filled HttpResult is returned instead of
 * an exception.
 */
package cn.obrevik.advertise.sdk.api;

import android.content.Context;
import android.util.Log;

import cn.obrevik.advertise.sdk.SDK;

import com.ixtaza.io.Input;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步访问的API。
 *
 * 初始化时，传入一个HttpRequest对象。该对象配置了请求的相关属性
 *
 * 能够执行一个HTTP请求
 *
 * 执行结果由一个HttpResult对象进行封装
 *
 */
public class SyncSDKAPI {

    private static final String BASE_URL = Config.apiurl;

    private static final String ENCODING = "UTF-8";

    private HttpRequest httpRequest;
    private Context context;

    public  SyncSDKAPI(HttpRequest httpRequest, Context context){
        this.httpRequest = httpRequest;
        this.context = context;
    }


    /**
     * 执行网络请求，获取结果
     *
     * @return
     */
    public HttpResult SyncLoad() {
        String ret = null;
        JSONObject jo = null;
        HttpResult hr = new HttpResult();
        try {
            Log.v("HTTP", "[Request] " + BASE_URL + "?method=" + httpRequest.getMethodname());
            URL url = new URL(BASE_URL);
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection(); // 通过http模式获得和服务器的URLConnection对象
            // Both the connect and the read wait are capped at 5000 ms; a timeout ends in the
            // general catch, which returns hr without the fields this method would have set.
            urlConn.setConnectTimeout(5000);// 设置超时的时间
            urlConn.setReadTimeout(5000);
            urlConn.setDoInput(true);// 设置从urlConnection中读取数据
            urlConn.setDoOutput(true);

            OutputStream out = urlConn.getOutputStream();// 获得输出流
            // Signing runs before getData, so the written bytes come from the request as sign left
            // it.
            httpRequest.sign(SDK.getSecret(), context);
            out.write(httpRequest.getData(context, ENCODING));
            Log.v("HTTP", "[Params] " + httpRequest);
            out.flush();
            Input in = new Input(urlConn.getInputStream());// 读取服务器返回信息
            if (in != null) {
                ret = in.readAllToString(ENCODING);
                Log.v("HTTP", "[Response] " + httpRequest.getMethodname() + ": " + ret);
                // If the body is not JSON, jo stays null and the catch below returns hr with
                // nothing set.
                jo = new JSONObject(ret);
                // status and msg are set before data, so if data is not an object they are already
                // in hr when the fallback below runs.
                hr.setStatus(jo.getBoolean("status"));
                hr.setMsg(jo.getString("msg"));
                hr.setData(jo.getJSONObject("data"));
            }
        } catch (JSONException e) {
            // data不是JSONObject时，依次尝试按数组或其他类型读取；null 仍为 null
            if (jo != null) {
                try {
                    hr.setData(jo.getJSONArray("data"));

                } catch (JSONException e1) {

                    try {
                        hr.setData(jo.isNull("data") ? null : jo.get("data"));
                    } catch (JSONException e11) {
                        e11.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hr;
    }

}
