/*
 * Wraps a completed SimpleHttpClient.Response; the constructor is package-private, so only code in
 * this package, such as MyHttpClient, creates one.
 */
package com.talrilix.http;

import com.nordalia.http.SimpleHttpClient;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A finished answer of {@link MyHttpClient}.
 */
public class Response {

	private final SimpleHttpClient.Response response;

	Response(SimpleHttpClient.Response response) {
		this.response = response;
	}

	public String asString() {
		return response.asString();
	}

	public InputStream asStream() {
		return response.asStream();
	}

	public JSONObject asJSONObject() throws HttpException {
		try {
			return new JSONObject(asString());
		} catch (JSONException e) {
			// Invalid JSON becomes an HttpException whose message carries the entire body text.
			throw new HttpException("JSON解析出错: " + asString(), e);
		}
	}
}
