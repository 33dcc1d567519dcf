/*
 * Serializable holder for a new version's file path, kept as a plain string with no check or
 * normalization.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class VersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appFilepath;

	public String getAppFilepath() {
		return appFilepath;
	}

	public void setAppFilepath(String appFilepath) {
		this.appFilepath = appFilepath;
	}
}
