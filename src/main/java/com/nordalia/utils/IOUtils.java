/*
 * Stream copy helper with a byte count.
 */
package com.nordalia.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具。
 */
public class IOUtils {

	/**
	 * 把 in 的剩余内容全部写入 out，返回字节数；两个流都不关闭。
	 */
	public static int copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		// total is an int, so copying more than Integer.MAX_VALUE bytes wraps it negative.
		int total = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			total += n;
		}
		return total;
	}
}
