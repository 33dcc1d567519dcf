/*
 * Plain Serializable bean, so it can be passed in an Intent or Bundle. The setters store values
 * without checks, so any field may be null, and this code does not limit appType to the listed
 * values.
 */
package com.cyvino.taobao.demo.m1.thirdparty;

import java.io.Serializable;

/**
 * 第三方登录用户; appType tengxun|renren|taobao|xinlang
 */
public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appUserid;
	private String appNickname;
	private String appType;
	private String appSex;
	private String appIcon;

	public String getAppUserid() {
		return appUserid;
	}

	public void setAppUserid(String appUserid) {
		this.appUserid = appUserid;
	}

	public String getAppNickname() {
		return appNickname;
	}

	public void setAppNickname(String appNickname) {
		this.appNickname = appNickname;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppSex() {
		return appSex;
	}

	public void setAppSex(String appSex) {
		this.appSex = appSex;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}
}
