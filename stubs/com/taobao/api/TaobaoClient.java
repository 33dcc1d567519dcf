/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api;

public interface TaobaoClient {

	<T extends TaobaoResponse> T execute(TaobaoRequest<T> request) throws ApiException;
}
