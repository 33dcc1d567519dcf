/*
 * Serializable holder for a single string, appContent, which per the class comment is the HTML of
 * a user page; it is stored as given.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 推送的用户页面 (HTML)
 */
public class PushUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appContent;

	public String getAppContent() {
		return appContent;
	}

	public void setAppContent(String appContent) {
		this.appContent = appContent;
	}
}
