/*
 * Blocking HTTP client over HttpURLConnection. Each public request method builds a body and a
 * content type, then hands off to execute(), which opens the connection, sends the body with a
 * fixed length, rejects non-2xx codes and reads the whole answer into a byte array. Every failure,
 * including a malformed URL, surfaces as SimpleHttpException, and one shared instance comes from
 * getInstance().
 */
package com.nordalia.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * Small blocking HTTP client: GET, form POST, JSON POST and multipart POST. The whole answer is
 * read before returning, so {@link Response} needs no connection.
 */
public class SimpleHttpClient {

	/**
	 * Timeouts in milliseconds: 10 s to connect and 30 s of waiting between reads.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 30000;
	private static final String CHARSET = "UTF-8";

	/**
	 * Created lazily; the synchronized getInstance keeps two threads from creating two instances.
	 */
	private static SimpleHttpClient instance;

	public static synchronized SimpleHttpClient getInstance() {
		if (instance == null) {
			instance = new SimpleHttpClient();
		}
		return instance;
	}

	public Response get(String url) throws SimpleHttpException {
		// GET passes a null body, so execute() writes no output and sets no Content-Type.
		return execute(url, "GET", null, null);
	}

	/** Form POST (application/x-www-form-urlencoded). */
	public Response post(String url, List<? extends NameValuePair> params)
			throws SimpleHttpException {
		return execute(url, "POST", "application/x-www-form-urlencoded; charset=" + CHARSET,
				bytes(encodeParams(params)));
	}

	/** POST with a text body (JSON). */
	public Response postEntity(String url, String body) throws SimpleHttpException {
		return execute(url, "POST", "application/json; charset=" + CHARSET, bytes(body));
	}

	/** multipart/form-data POST: the text params, then each file under its map key. */
	public Response post(URI uri, List<? extends NameValuePair> params, Map<String, File> files)
			throws SimpleHttpException {
		// A new boundary per call, built from the current time in milliseconds.
		String boundary = "----m1" + System.currentTimeMillis();
		// The whole body, files included, is built in memory first, because fixed-length mode
		// needs the total byte count before sending.
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			if (params != null) {
				for (NameValuePair p : params) {
					// Each text part is a boundary line, a Content-Disposition with the name, a
					// blank line, the value and CRLF; names and values go in raw, not URL-encoded.
					body.write(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ p.getName() + "\"\r\n\r\n" + p.getValue() + "\r\n"));
				}
			}
			if (files != null) {
				for (Map.Entry<String, File> e : files.entrySet()) {
					body.write(bytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"; filename=\"" + e.getValue().getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
					// copy closes the FileInputStream even when reading fails.
					copy(new FileInputStream(e.getValue()), body);
					body.write(bytes("\r\n"));
				}
			}
			// The closing boundary carries a trailing "--" to end the body.
			body.write(bytes("--" + boundary + "--\r\n"));
		} catch (IOException e) {
			// Any read failure, such as a missing file, aborts before a request is sent.
			throw new SimpleHttpException("文件读取失败", e);
		}
		return execute(uri.toString(), "POST", "multipart/form-data; boundary=" + boundary,
				body.toByteArray());
	}

	public static String encodeParams(List<? extends NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			try {
				for (NameValuePair p : params) {
					// A separator goes before every pair but the first: [a=1, b="x y"] gives
					// a=1&b=x+y.
					if (sb.length() > 0) {
						sb.append('&');
					}
					sb.append(URLEncoder.encode(p.getName(), CHARSET)).append('=');
					// A null value yields "name=" with nothing after the equals sign.
					if (p.getValue() != null) {
						sb.append(URLEncoder.encode(p.getValue(), CHARSET));
					}
				}
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.toString();
	}

	private Response execute(String url, String method, String contentType, byte[] body)
			throws SimpleHttpException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod(method);
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// Sends the known length as Content-Length and streams the body without buffering
				// it again.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = conn.getResponseCode();
			// Only 2xx passes; 304 or 404 both throw before the answer body is read.
			if (code < 200 || code >= 300) {
				throw new SimpleHttpException("HTTP " + code + ": " + url);
			}
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			copy(conn.getInputStream(), data);
			return new Response(data.toByteArray());
		} catch (SimpleHttpException e) {
			throw e;
		} catch (IOException e) {
			throw new SimpleHttpException("网络请求失败: " + url, e);
		} catch (RuntimeException e) {
			// bad URL etc.
			throw new SimpleHttpException("网络请求失败: " + url, e);
		} finally {
			if (conn != null) {
				// Runs on every path, after the answer has been fully copied into memory.
				conn.disconnect();
			}
		}
	}

	private static byte[] bytes(String s) {
		try {
			return s.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			// Closes only the input; the output stays open.
			in.close();
		}
	}

	/** A finished answer: its body bytes. */
	public static class Response {

		/**
		 * The full answer bytes outlive the connection, so asString and asStream can be called any
		 * number of times.
		 */
		private final byte[] body;

		public Response(byte[] body) {
			this.body = body;
		}

		public String asString() {
			try {
				return new String(body, CHARSET);
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}

		public InputStream asStream() {
			// Each call returns a fresh stream starting at the first byte.
			return new ByteArrayInputStream(body);
		}
	}
}
