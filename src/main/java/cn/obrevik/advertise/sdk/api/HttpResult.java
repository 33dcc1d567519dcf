/*
 * Parses the server's status, msg and data envelope into a plain holder. AsyncSDKAPI and SDK
 * branch on status and cast data to the type they expect.
 */
package cn.obrevik.advertise.sdk.api;

import org.json.JSONObject;

/**
 * 接口结果 {status, msg, data}；data 保持 org.json 的原值（JSONObject、JSONArray、字符串或数字）
 */
public class HttpResult {

	private boolean status;
	private String msg;
	private Object data;

	public static HttpResult valueOf(JSONObject jo) {
		HttpResult hr = new HttpResult();
		// A missing or non-boolean status reads as false, so a malformed reply counts as failure.
		// A missing msg gives null, and a missing or JSON-null data gives null rather than
		// JSONObject.NULL.
		hr.setStatus(jo.optBoolean("status"));
		hr.setMsg(jo.optString("msg", null));
		hr.setData(jo.isNull("data") ? null : jo.opt("data"));
		return hr;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "HttpResult [status=" + status + ", msg=" + msg + ", data=" + data + "]";
	}
}
