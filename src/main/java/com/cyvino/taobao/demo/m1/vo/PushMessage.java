/*
 * Serializable push-message holder: id, type, related advertisement id, title, content and add
 * time, all as strings with plain accessors and no logic.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 推送消息; appType comment|user|other
 */
public class PushMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	/**
	 * Free text: the setter accepts any string or null, so code that compares it with the values
	 * named in the class comment must also handle anything else.
	 */
	private String appType;
	private String appAdvertiseid;
	private String appTitle;
	private String appContent;
	/**
	 * Stored as the text it was set to; nothing here parses it as a time.
	 */
	private String appAddtime;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppAdvertiseid() {
		return appAdvertiseid;
	}

	public void setAppAdvertiseid(String appAdvertiseid) {
		this.appAdvertiseid = appAdvertiseid;
	}

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getAppContent() {
		return appContent;
	}

	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}

	public String getAppAddtime() {
		return appAddtime;
	}

	public void setAppAddtime(String appAddtime) {
		this.appAddtime = appAddtime;
	}
}
