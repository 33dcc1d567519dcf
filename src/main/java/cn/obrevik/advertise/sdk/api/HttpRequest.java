/*
 * Holds one API call's fields, signs them, and renders them together with the SDK identifiers and
 * targeting data. The output is either a URL-encoded form body or JSON text. sign must run before
 * getData, toJSONString or toPostParams, because it sets time and sign; otherwise both are null
 * and left out. SDK values are read when the body is built, not when the setters run.
 */
package cn.obrevik.advertise.sdk.api;

import android.content.Context;

import cn.obrevik.advertise.sdk.SDK;
import cn.obrevik.advertise.sdk.api.banner.LmMobClientInfo;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次接口请求：方法名、业务类型（wall/banner）、内容，加上SDK的标识和定向信息，签名后
 * 以表单（积分墙）或JSON（banner）发送。
 */
public class HttpRequest {

	private String businessType;
	private String methodname;
	private String entranceid;
	private String advertiseplaceid;
	private String position;
	private JSONObject content;
	private String time;
	private String sign;

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getMethodname() {
		return methodname;
	}

	public void setMethodname(String methodname) {
		this.methodname = methodname;
	}

	public void setEntranceid(String entranceid) {
		this.entranceid = entranceid;
	}

	public void setContent(JSONObject content) {
		this.content = content;
	}

	public void setAdvertiseplaceid(String advertiseplaceid) {
		this.advertiseplaceid = advertiseplaceid;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	/** sign = md5(方法名 + 内容 + 时间 + 密钥) */
	public void sign(String secret, Context context) {
		// The same time string is both hashed and sent, so the receiver can recompute the hash
		// from the sent fields and its copy of the secret.
		time = String.valueOf(System.currentTimeMillis());
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((methodname + (content == null ? "" : content)
					+ time + (secret == null ? "" : secret)).getBytes("UTF-8"));
			// The %032x format keeps leading zeros, so the result is always 32 lowercase hex
			// digits. If hashing throws, sign keeps its previous value, which is null on the first
			// call.
			sign = String.format("%032x", new BigInteger(1, md5));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 所有参数；值为null的不发送 */
	private JSONObject params(Context context) {
		// org.json removes a key when put is given null, which is how unset fields stay out of
		// both output formats.
		JSONObject jo = new JSONObject();
		try {
			jo.put("method", methodname);
			jo.put("businessType", businessType);
			jo.put("entranceid", entranceid);
			jo.put("advertiseplaceid", advertiseplaceid);
			jo.put("position", position);
			jo.put("content", content);
			jo.put("mediumid", SDK.getMediumid());
			jo.put("devicesoftid", SDK.getDevicesoftidAd());
			jo.put("clientusernum", SDK.getClientusernumAd());
			jo.put("mac", SDK.getMacAddress());
			// Without a context the udid is null and is therefore omitted.
			jo.put("udid", context == null ? null : LmMobClientInfo.getUdid(context));
			jo.put("gender", SDK.clientuserGender);
			jo.put("birthday", SDK.clientuserBirthday);
			jo.put("city", SDK.clientuserCity);
			jo.put("time", time);
			jo.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/** 表单编码的请求体 */
	public byte[] getData(Context context, String enc) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		// Pairs are joined with '&' in the order the JSONObject yields its keys; only the values
		// are URL-encoded.
		for (BasicNameValuePair p : toPostParams(context)) {
			sb.append(sb.length() == 0 ? "" : "&").append(p.getName()).append('=')
					.append(URLEncoder.encode(p.getValue(), enc));
		}
		return sb.toString().getBytes(enc);
	}

	public String toJSONString(Context context) {
		return params(context).toString();
	}

	public ArrayList<BasicNameValuePair> toPostParams(String url) {
		// The url argument is not used. Passing no context leaves udid out of the list.
		return toPostParams((Context) null);
	}

	private ArrayList<BasicNameValuePair> toPostParams(Context context) {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		JSONObject jo = params(context);
		for (Iterator<String> it = jo.keys(); it.hasNext();) {
			String key = it.next();
			// content becomes its JSON text here; every other stored value is already a string.
			list.add(new BasicNameValuePair(key, jo.opt(key).toString()));
		}
		return list;
	}
}
