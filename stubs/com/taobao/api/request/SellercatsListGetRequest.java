/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api.request;

import com.taobao.api.TaobaoRequest;
import com.taobao.api.response.SellercatsListGetResponse;

import java.util.HashMap;
import java.util.Map;

/** 卖家自定义类目 of one seller */
public class SellercatsListGetRequest implements TaobaoRequest<SellercatsListGetResponse> {

	private String nick;

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getApiMethodName() {
		return "taobao.sellercats.list.get";
	}

	public Map<String, String> getTextParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("nick", nick);
		return params;
	}

	public Class<SellercatsListGetResponse> getResponseClass() {
		return SellercatsListGetResponse.class;
	}
}
