/*
 * Serializable category holder: a numeric id, a name and a leaf flag.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 商品分类
 */
public class AppTaobaoProducttype implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long appCid;
	private String appName;
	/**
	 * A primitive that defaults to false, so a category reads as non-leaf until set; appCid, a
	 * Long, stays null until set.
	 */
	private boolean appIsleaf;

	public Long getAppCid() {
		return appCid;
	}

	public void setAppCid(Long appCid) {
		this.appCid = appCid;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public boolean getAppIsleaf() {
		return appIsleaf;
	}

	public void setAppIsleaf(boolean appIsleaf) {
		this.appIsleaf = appIsleaf;
	}
}
