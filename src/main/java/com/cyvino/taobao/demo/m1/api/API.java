/*
 * Copies a stream into memory in 4096-byte chunks and decodes the whole byte array once at the
 * end, so a UTF-8 character split across two reads still decodes correctly. The stream is closed
 * in finally after both success and failure, and a failed close is ignored.
 */
package com.cyvino.taobao.demo.m1.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class API {

	/**
	 * Reads the stream to its end as UTF-8 and closes it. null (no stream, or a read error) gives
	 * null.
	 */
	public static String convertStreamToString(InputStream is) {
		if (is == null) {
			return null;
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
