/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api;

import java.util.Map;

public interface TaobaoRequest<T extends TaobaoResponse> {

	/** e.g. "taobao.items.search" */
	String getApiMethodName();

	/** the request's own parameters (TOP names); null values are not sent */
	Map<String, String> getTextParams();

	Class<T> getResponseClass();
}
