/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.ItemSearch;

/** taobao.items.search */
public class ItemsSearchResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	private ItemSearch itemSearch;
	private Long totalResults;

	public ItemSearch getItemSearch() {
		return itemSearch;
	}

	public void setItemSearch(ItemSearch itemSearch) {
		this.itemSearch = itemSearch;
	}

	public Long getTotalResults() {
		return totalResults;
	}

	public void setTotalResults(Long totalResults) {
		this.totalResults = totalResults;
	}
}
