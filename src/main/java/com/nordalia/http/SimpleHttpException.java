/*
 * Failure type of SimpleHttpClient; as an IOException it can be caught with other I/O errors, and
 * the cause keeps the underlying exception.
 */
package com.nordalia.http;

import java.io.IOException;

/**
 * HTTP 请求失败 (no answer, or a status other than 2xx).
 */
public class SimpleHttpException extends IOException {

	private static final long serialVersionUID = 1L;

	public SimpleHttpException(String message) {
		super(message);
	}

	public SimpleHttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
