/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api.domain;

import java.io.Serializable;
import java.util.List;

/** 搜索结果 */
public class ItemSearch implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Item> items;

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}
}
