/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordalia.http.SimpleHttpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Form POST of method, format=json, v=2.0 and the request's params to serverUrl; the answer
 * {"<method without taobao., dots as _>_response":{...}} or {"error_response":{code,msg}}.
 */
public class DefaultTaobaoClient implements TaobaoClient {

	private final String serverUrl;

	public DefaultTaobaoClient(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public <T extends TaobaoResponse> T execute(TaobaoRequest<T> request) throws ApiException {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", request.getApiMethodName()));
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("v", "2.0"));
		for (Map.Entry<String, String> e : request.getTextParams().entrySet()) {
			if (e.getValue() != null) {
				params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
		}
		try {
			JSONObject root = JSON.parseObject(SimpleHttpClient.getInstance()
					.post(serverUrl, params).asString());
			JSONObject error = root.getJSONObject("error_response");
			if (error != null) {
				throw new ApiException(error.getString("code") + ": " + error.getString("msg"));
			}
			String key = request.getApiMethodName().replaceFirst("^taobao\\.", "")
					.replace('.', '_') + "_response";
			JSONObject body = root.getJSONObject(key);
			if (body == null) {
				throw new ApiException("no " + key);
			}
			return body.toJavaObject(request.getResponseClass());
		} catch (ApiException e) {
			throw e;
		} catch (Exception e) {
			throw new ApiException(e);
		}
	}
}
