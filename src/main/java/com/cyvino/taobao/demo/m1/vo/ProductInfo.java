package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品信息
 */
public class ProductInfo implements Serializable{
	
	/**
	 * 反馈信息
	 */
	private String msg;
	/**
	 * 状态
	 */
	private boolean state;
	/**
	 * 商品标题
	 */
	private String appTitle;
	/**
	 * 商品主图
	 */
	private String appPicUrl;
	/**
	 * 商品其他图片
	 */
	private List<String> appPicUrls;
	/**
	 * 商品价格
	 */
	private String appPrice;
	/**
	 * 商品ID
	 */
	private String appNumIid;
	/**
	 * 商品库存
	 */
	private String appStocks;
	/**
	 * 商品销量
	 */
	private String appVolume;
	/**
	 * 商品分享地址
	 */
	private String appWapurl;
	/**
	 * 浏览时间
	 */
	private String firsttime;
	/**
	 * 最后访问时间
	 */
	private String lasttime;
	/**
	 * 收藏数量
	 */
	private String appCollecttimes;
	/**
	 * 分享数量
	 */
	private String appSharetimes;
	/**
	 * 评论数量
	 */
	private String appCommenttimes;
	
	/**
	 * @return the appCollecttimes
	 */
	public String getAppCollecttimes() {
		return appCollecttimes;
	}
	/**
	 * @return the appCommenttimes
	 */
	public String getAppCommenttimes() {
		return appCommenttimes;
	}
	/**
	 * @return the appNumIid
	 */
	public String getAppNumIid() {
		return appNumIid;
	}
	/**
	 * @return the appPicUrl
	 */
	public String getAppPicUrl() {
		return appPicUrl;
	}
	/**
	 * @return the appPicUrls
	 */
	public List<String> getAppPicUrls() {
		// Returns the stored list itself, so changes made through the result show up in this
		// object.
		return appPicUrls;
	}
	/**
	 * @return the appPrice
	 */
	public String getAppPrice() {
		// Price, stock, sales and the counters are Strings, so numeric use needs parsing, which
		// throws on null or non-numeric text. Keeping the price as text avoids double rounding.
		return appPrice;
	}
	/**
	 * @return the appSharetimes
	 */
	public String getAppSharetimes() {
		return appSharetimes;
	}
	/**
	 * @return the appStocks
	 */
	public String getAppStocks() {
		return appStocks;
	}
	/**
	 * @return the appTitle
	 */
	public String getAppTitle() {
		return appTitle;
	}
	/**
	 * @return the appVolume
	 */
	public String getAppVolume() {
		return appVolume;
	}
	/**
	 * @return the appWapurl
	 */
	public String getAppWapurl() {
		return appWapurl;
	}
	/**
	 * @return the firsttime
	 */
	public String getFirsttime() {
		// firsttime and lasttime are plain text; nothing here checks that lasttime is not earlier
		// than firsttime.
		return firsttime;
	}
	/**
	 * @return the lasttime
	 */
	public String getLasttime() {
		return lasttime;
	}
	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * @return the state
	 */
	public boolean isState() {
		// state and msg travel in the same object as the product data; state is false until set.
		return state;
	}
	/**
	 * @param appCollecttimes the appCollecttimes to set
	 */
	public void setAppCollecttimes(String appCollecttimes) {
		this.appCollecttimes = appCollecttimes;
	}
	/**
	 * @param appCommenttimes the appCommenttimes to set
	 */
	public void setAppCommenttimes(String appCommenttimes) {
		this.appCommenttimes = appCommenttimes;
	}
	/**
	 * @param appNumIid the appNumIid to set
	 */
	public void setAppNumIid(String appNumIid) {
		this.appNumIid = appNumIid;
	}
	/**
	 * @param appPicUrl the appPicUrl to set
	 */
	public void setAppPicUrl(String appPicUrl) {
		this.appPicUrl = appPicUrl;
	}
	/**
	 * @param appPicUrls the appPicUrls to set
	 */
	public void setAppPicUrls(List<String> appPicUrls) {
		// Keeps the caller's list by reference without copying it. Serializing this object also
		// requires that list implementation to be serializable.
		this.appPicUrls = appPicUrls;
	}
	/**
	 * @param appPrice the appPrice to set
	 */
	public void setAppPrice(String appPrice) {
		this.appPrice = appPrice;
	}
	/**
	 * @param appSharetimes the appSharetimes to set
	 */
	public void setAppSharetimes(String appSharetimes) {
		this.appSharetimes = appSharetimes;
	}
	/**
	 * @param appStocks the appStocks to set
	 */
	public void setAppStocks(String appStocks) {
		this.appStocks = appStocks;
	}
	/**
	 * @param appTitle the appTitle to set
	 */
	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}
	/**
	 * @param appVolume the appVolume to set
	 */
	public void setAppVolume(String appVolume) {
		this.appVolume = appVolume;
	}
	/**
	 * @param appWapurl the appWapurl to set
	 */
	public void setAppWapurl(String appWapurl) {
		this.appWapurl = appWapurl;
	}
	/**
	 * @param firsttime the firsttime to set
	 */
	public void setFirsttime(String firsttime) {
		this.firsttime = firsttime;
	}
	/**
	 * @param lasttime the lasttime to set
	 */
	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}
	/**
	 * @param msg the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(boolean state) {
		this.state = state;
	}
	@Override
	public String toString() {
		// appPicUrls prints through the list's own toString; a null list prints as null.
		return "ProductInfo [msg=" + msg + ", state=" + state + ", appTitle="
				+ appTitle + ", appPicUrl=" + appPicUrl + ", appPicUrls="
				+ appPicUrls + ", appPrice=" + appPrice + ", appNumIid="
				+ appNumIid + ", appStocks=" + appStocks + ", appVolume="
				+ appVolume + ", appWapurl=" + appWapurl + ", firsttime="
				+ firsttime + ", lasttime=" + lasttime + ", appCollecttimes="
				+ appCollecttimes + ", appSharetimes=" + appSharetimes
				+ ", appCommenttimes=" + appCommenttimes + "]";
	}

}
