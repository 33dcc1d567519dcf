package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 登录信息
 */
public class LoginInfo implements Serializable{
	/**
	 * 登录ID
	 */
	private String loginid;
	/**
	 * 登录状态
	 */
	private boolean status;
	/**
	 * 登录来源
	 */
	private int layoutid;
	
	/**
	 * 用户呢称
	 */
	private String nickname;
	/**
	 * 登录时间
	 */
	private String time;
	/**
	 * 店铺ID
	 */
	private String shopid;
	/**
	 * 错误提示信息
	 */
	private String errormessage;
	
	/**
	 * @return the errormessage
	 */
	public String getErrormessage() {
		// Null until set, including after a successful login.
		return errormessage;
	}
	/**
	 * @return the layoutid
	 */
	public int getLayoutid() {
		// Primitive int, so 0 is the default and also what a never-set source reads as.
		return layoutid;
	}
	/**
	 * @return the loginid
	 */
	public String getLoginid() {
		// loginid, shopid and time are plain text; no format is checked on set.
		return loginid;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @return the shopid
	 */
	public String getShopid() {
		return shopid;
	}
	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}
	/**
	 * @return the status
	 */
	public boolean isStatus() {
		// A fresh instance reports status false, layoutid 0 and a null error message, so an
		// unfilled object reads like a failed login.
		return status;
	}
	/**
	 * @param errormessage the errormessage to set
	 */
	public void setErrormessage(String errormessage) {
		this.errormessage = errormessage;
	}
	/**
	 * @param layoutid the layoutid to set
	 */
	public void setLayoutid(int layoutid) {
		this.layoutid = layoutid;
	}
	/**
	 * @param loginid the loginid to set
	 */
	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @param shopid the shopid to set
	 */
	public void setShopid(String shopid) {
		this.shopid = shopid;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}
	/**
	 * @param time the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}
	
}
