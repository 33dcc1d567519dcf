/*
 * Serializable result of a collect action: a success flag and a message.
 */
package com.cyvino.taobao.demo.m1.vo;

import java.io.Serializable;

/**
 * 收藏结果
 */
public class CollectInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so an instance nobody has filled reads as a failure.
	 */
	private boolean status;
	private String msg;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
