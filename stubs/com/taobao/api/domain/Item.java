/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api.domain;

import java.io.Serializable;

/** 商品 (the fields taobao.items.search is asked for) */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long numIid;
	private String title;
	private String nick;
	private String picUrl;
	private Long cid;
	private String price;
	private String type;
	private String delistTime;
	private String postFee;
	private Long score;
	private Long volume;

	public Long getNumIid() {
		return numIid;
	}

	public void setNumIid(Long numIid) {
		this.numIid = numIid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public Long getCid() {
		return cid;
	}

	public void setCid(Long cid) {
		this.cid = cid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDelistTime() {
		return delistTime;
	}

	public void setDelistTime(String delistTime) {
		this.delistTime = delistTime;
	}

	public String getPostFee() {
		return postFee;
	}

	public void setPostFee(String postFee) {
		this.postFee = postFee;
	}

	public Long getScore() {
		return score;
	}

	public void setScore(Long score) {
		this.score = score;
	}

	public Long getVolume() {
		return volume;
	}

	public void setVolume(Long volume) {
		this.volume = volume;
	}
}
