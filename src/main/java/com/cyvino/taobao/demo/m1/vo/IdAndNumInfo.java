/*
 * Serializable result of a device registration: a success flag plus the client user number and the
 * device software id, both kept as strings.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 设备注册结果: 用户编号和软件编号
 */
public class IdAndNumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * False by default, and both id strings stay null until set, so an unfilled instance reads as
	 * a failed registration with no ids.
	 */
	private boolean status;
	private String appClientusernum;
	private String appDevicesoftid;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getAppClientusernum() {
		return appClientusernum;
	}

	public void setAppClientusernum(String appClientusernum) {
		this.appClientusernum = appClientusernum;
	}

	public String getAppDevicesoftid() {
		return appDevicesoftid;
	}

	public void setAppDevicesoftid(String appDevicesoftid) {
		this.appDevicesoftid = appDevicesoftid;
	}
}
