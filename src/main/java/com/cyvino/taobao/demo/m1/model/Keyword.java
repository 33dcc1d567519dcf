/*
 * One-field bean: appValue holds the keyword text, and because it is Serializable it can be passed
 * in an Intent.
 */
package com.cyvino.taobao.demo.m1.model;

import java.io.Serializable;

/**
 * 热门关键字
 */
public class Keyword implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appValue;

	public String getAppValue() {
		return appValue;
	}

	public void setAppValue(String appValue) {
		this.appValue = appValue;
	}
}
