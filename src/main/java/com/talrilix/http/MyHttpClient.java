/*
 * Singleton facade over SimpleHttpClient's shared instance: each call delegates, wraps the answer
 * in the SDK's Response and turns SimpleHttpException into HttpException with the same message and
 * cause.
 */
package com.talrilix.http;

import com.nordalia.http.SimpleHttpClient;
import com.nordalia.http.SimpleHttpException;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The ad SDK's HTTP client: {@link SimpleHttpClient} with the SDK's exception type.
 */
public class MyHttpClient {

	private static MyHttpClient instance;

	/**
	 * Reuses SimpleHttpClient's shared instance instead of making its own.
	 */
	private final SimpleHttpClient client = SimpleHttpClient.getInstance();

	public static synchronized MyHttpClient getInstance() {
		if (instance == null) {
			instance = new MyHttpClient();
		}
		return instance;
	}

	public Response get(String url) throws HttpException {
		try {
			return new Response(client.get(url));
		} catch (SimpleHttpException e) {
			throw new HttpException(e.getMessage(), e);
		}
	}

	public String getPageAsString(String url) throws HttpException {
		// Non-2xx codes and network failures reach the caller here as HttpException through get.
		return get(url).asString();
	}

	/**
	 * Form POST; multipart uploads go through SimpleHttpClient directly.
	 */
	public Response post(String url, List<? extends NameValuePair> params) throws HttpException {
		try {
			return new Response(client.post(url, params));
		} catch (SimpleHttpException e) {
			throw new HttpException(e.getMessage(), e);
		}
	}

	public Response postEntity(String url, String body) throws HttpException {
		try {
			return new Response(client.postEntity(url, body));
		} catch (SimpleHttpException e) {
			throw new HttpException(e.getMessage(), e);
		}
	}
}
