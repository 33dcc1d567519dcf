/*
 * Stand-in for the Taobao open API (TOP) Java SDK, which is not served: only the members the app
 * calls. Requests go to the backend replacement (router/rest, stubs/stub/server/Top.java).
 */
package com.taobao.api;

public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(Throwable cause) {
		super(cause);
	}
}
