package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 秒杀活动状态
 */
public class SeckillLefttimeInfo implements Serializable{

	/**
	 * 结束时间差值/距开始时间
	 */
	private Long lefttime;
	
	/**
	 * 抢购URL
	 */
	private String wapurl;
	
	/**
	 * 秒杀活动状态
	 */
	private String appState;

	/**
	 * @return the appState
	 */
	public String getAppState() {
		return appState;
	}

	/**
	 * @return the lefttime
	 */
	public Long getLefttime() {
		// Long wrapper, so this stays null until set, unlike the primitive long in
		// SeckillProductInfo, which starts at 0.
		return lefttime;
	}

	/**
	 * @return the wapurl
	 */
	public String getWapurl() {
		return wapurl;
	}

	/**
	 * @param appState the appState to set
	 */
	public void setAppState(String appState) {
		this.appState = appState;
	}

	/**
	 * @param lefttime the lefttime to set
	 */
	public void setLefttime(Long lefttime) {
		this.lefttime = lefttime;
	}

	/**
	 * @param wapurl the wapurl to set
	 */
	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

}
