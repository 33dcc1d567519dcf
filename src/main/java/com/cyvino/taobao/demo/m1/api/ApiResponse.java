/*
 * Plain bean that fastjson fills through its setters. JsonParser reads it without a type argument
 * and uses only status, msg and data. object and array are never set here; NotifyService, for one,
 * reads array from TaobaoappApi's results.
 */
package com.cyvino.taobao.demo.m1.api;

import java.util.List;

/**
 * 接口响应 {status, msg, data}. data keeps the raw JSON text; the caller parses it into object
 * or array.
 */
public class ApiResponse<T> {

	private boolean status;
	private String msg;
	private String data;
	private T object;
	private List<T> array;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public List<T> getArray() {
		return array;
	}

	public void setArray(List<T> array) {
		this.array = array;
	}
}
