/*
 * Serializable holder for one advertisement's details: id, union type, item id, page address,
 * content, title and add time, all kept as strings behind plain getters and setters, with no logic
 * or checks of its own.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 广告详情 (getAdvertiseDetail1.action)
 */
public class AdvertiseDetail implements Serializable {

	/**
	 * Java serialization compares this value on read, so changing it makes earlier serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String appId;
	private String appUniontype;
	private String appNumIid;
	private String appHtmlurl;
	private String appContent;
	private String appTitle;
	/**
	 * Kept as text exactly as set; nothing here parses or checks its format.
	 */
	private String appAddtime;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppUniontype() {
		return appUniontype;
	}

	public void setAppUniontype(String appUniontype) {
		this.appUniontype = appUniontype;
	}

	public String getAppNumIid() {
		return appNumIid;
	}

	public void setAppNumIid(String appNumIid) {
		this.appNumIid = appNumIid;
	}

	public String getAppHtmlurl() {
		return appHtmlurl;
	}

	public void setAppHtmlurl(String appHtmlurl) {
		this.appHtmlurl = appHtmlurl;
	}

	public String getAppContent() {
		return appContent;
	}

	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getAppAddtime() {
		return appAddtime;
	}

	public void setAppAddtime(String appAddtime) {
		this.appAddtime = appAddtime;
	}
}
