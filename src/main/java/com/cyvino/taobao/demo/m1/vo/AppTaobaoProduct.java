/*
 * Serializable list-item holder: item id, title, picture address and price as strings, plus a
 * sales volume as a Long.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 商品 (list item)
 */
public class AppTaobaoProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appNumIid;
	private String appTitle;
	private String appPicUrl;
	/**
	 * The price is text, so sorting or arithmetic on it needs a parse by the caller.
	 */
	private String appPrice;
	/**
	 * A boxed Long, so it stays null until set rather than defaulting to 0.
	 */
	private Long appVolume;

	public String getAppNumIid() {
		return appNumIid;
	}

	public void setAppNumIid(String appNumIid) {
		this.appNumIid = appNumIid;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getAppPicUrl() {
		return appPicUrl;
	}

	public void setAppPicUrl(String appPicUrl) {
		this.appPicUrl = appPicUrl;
	}

	public String getAppPrice() {
		return appPrice;
	}

	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}

	public Long getAppVolume() {
		return appVolume;
	}

	public void setAppVolume(Long appVolume) {
		this.appVolume = appVolume;
	}
}
