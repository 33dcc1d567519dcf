/*
 * Plain mutable holder; NotifyService asks for the first page of 20 with Pager(1, 20).
 */
package com.cyvino.taobao.demo.m1.api;

/**
 * 分页: page number (from 1) and page size.
 */
public class Pager {

	public int pageNumber;
	public int pageSize;

	public Pager(int pageNumber, int pageSize) {
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}
}
