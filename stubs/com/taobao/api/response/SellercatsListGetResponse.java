/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api.response;

import com.taobao.api.TaobaoResponse;
import com.taobao.api.domain.SellerCat;
import java.util.List;

/** taobao.sellercats.list.get */
public class SellercatsListGetResponse extends TaobaoResponse {

	private static final long serialVersionUID = 1L;

	private List<SellerCat> sellerCats;

	public List<SellerCat> getSellerCats() {
		return sellerCats;
	}

	public void setSellerCats(List<SellerCat> sellerCats) {
		this.sellerCats = sellerCats;
	}
}
