/*
 * Checked exception of the ad SDK; MyHttpClient and Response wrap lower-level failures in it and
 * keep the cause.
 */
package com.talrilix.http;

/**
 * 广告SDK的网络/解析异常.
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
