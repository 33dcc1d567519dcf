/*
 * Pairs a click URL with an integer openWith code meant to match OPEN_WITH_WEBVIEW or
 * OPEN_WITH_BROWSER, and is built from JSON by valueOf.
 */
package cn.obrevik.advertise.sdk.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RedirectTo implements Serializable {

	private static final long serialVersionUID = 1L;

	// 使用内置WebView
	public static final int OPEN_WITH_WEBVIEW = 1;

	// 使用浏览器打开
	public static final int OPEN_WITH_BROWSER = 2;

	// 用户点击区域所涉及到的相关广告程序
	private String clickUrl;

	// 打开点击区域关联app方式
	private int openWith;

	/**
	 * Both keys are required, and their JSONException passes to the caller. openWith is stored as
	 * given, so a value other than 1 or 2 is kept unchanged.
	 */
	public static RedirectTo valueOf(JSONObject json) throws JSONException {
		RedirectTo r = new RedirectTo();
		r.setClickUrl(json.getString("clickUrl"));
		r.setOpenWith(json.getInt("openWith"));
		return r;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setOpenWith(int openWith) {
		this.openWith = openWith;
	}

	public int getOpenWith() {
		return openWith;
	}

	@Override
	public String toString() {
		return "RedirectTo [clickUrl=" + clickUrl + ", openWith=" + openWith
				+ "]";
	}

}
