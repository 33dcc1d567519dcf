package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 促销活动信息值对象
 */
public class PromotionInfo implements Serializable{

	/**
	 * 产品面值
	 */
	private double appFacevalue;
	/**
	 * 产品条件
	 */
	private double appCondition;
	/**
	 * 活动地址
	 */
	private String appActivityurl;
	/**
	 * @return the appActivityurl
	 */
	public String getAppActivityurl() {
		return appActivityurl;
	}
	/**
	 * @return the appCondition
	 */
	public double getAppCondition() {
		// Both amounts are doubles defaulting to 0.0. Binary floating point cannot hold values
		// like 0.1 exactly, so equality tests against totals may miss.
		return appCondition;
	}
	/**
	 * @return the appFacevalue
	 */
	public double getAppFacevalue() {
		return appFacevalue;
	}
	/**
	 * @param appActivityurl the appActivityurl to set
	 */
	public void setAppActivityurl(String appActivityurl) {
		this.appActivityurl = appActivityurl;
	}
	/**
	 * @param appCondition the appCondition to set
	 */
	public void setAppCondition(double appCondition) {
		this.appCondition = appCondition;
	}
	/**
	 * @param appFacevalue the appFacevalue to set
	 */
	public void setAppFacevalue(double appFacevalue) {
		this.appFacevalue = appFacevalue;
	}

}
