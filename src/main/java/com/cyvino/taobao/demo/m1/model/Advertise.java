/*
 * Bean for one advertise or news item, filled through its setters. AdvertiseDetailActivity shows
 * appTitle and appAddtime as text and loads appContent as HTML into a web view. Because it is
 * Serializable, an instance can travel in an Intent or Bundle.
 */
package com.cyvino.taobao.demo.m1.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告 / 资讯; appType image|news
 */
public class Advertise implements Serializable {

	private static final long serialVersionUID = 1L;

	private int appId;
	private String appType;
	private String appTitle;
	private String appContent;
	/**
	 * appAddtime is text shown as given; date is a separate field, and nothing here keeps the two
	 * in step.
	 */
	private String appAddtime;
	private String appOutpicurl;
	private Date date;

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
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

	public String getAppOutpicurl() {
		return appOutpicurl;
	}

	public void setAppOutpicurl(String appOutpicurl) {
		this.appOutpicurl = appOutpicurl;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
