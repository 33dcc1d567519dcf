/*
 * Carries one report entry: an ad id, an integer operation type, a request token and an ad place
 * id. All of them are set through a constructor or the setters, with no checks.
 */
package cn.obrevik.advertise.sdk.model;

import java.io.Serializable;

/**
 * 发送统计信息
 * 
 */
public class ReportData implements Serializable {

	private static final long serialVersionUID = 7191158627839837813L;

	private String adId;
	private int opType;
	private String requestToken;
	private String adplaceid;

	public ReportData() {
	}

	/**
	 * adplaceid is not among these arguments, so it stays null until setAdplaceid is called.
	 */
	public ReportData(String adId, int opType, String requestToken) {
		this.adId = adId;
		this.opType = opType;
		this.requestToken = requestToken;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public int getOpType() {
		return opType;
	}

	public void setOpType(int opType) {
		this.opType = opType;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	/**
	 * Prints adId, opType and requestToken but not adplaceid.
	 */
	@Override
	public String toString() {
		return "ReportData [adId=" + adId + ", opType=" + opType
				+ ", requestToken=" + requestToken + "]";
	}

	public String getAdplaceid() {
		return adplaceid;
	}

	public void setAdplaceid(String adplaceid) {
		this.adplaceid = adplaceid;
	}

}
