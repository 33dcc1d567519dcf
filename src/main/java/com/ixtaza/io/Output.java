/*
 * DataOutputStream extension writing each UTF-8 string as a 4-byte big-endian byte length followed
 * by the bytes, readable by Input.readUTF8.
 */
package com.ixtaza.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 输出流：int、long（大端）与 UTF-8 字符串（int 字节长度 + 字节，不受 64K 限制），与 Input 对应。
 */
public class Output extends DataOutputStream {

	public Output(OutputStream out) {
		super(out);
	}

	public void writeUTF8(String s) throws IOException {
		byte[] data = s.getBytes("UTF-8");
		// The prefix counts encoded bytes: "中" is 3 bytes in UTF-8, so the prefix is 3.
		writeInt(data.length);
		write(data);
	}

	/**
	 * 把输入流剩余内容全部写入；输入流不关闭。
	 */
	public void writeInputStream(InputStream in) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		// Copies in 4096-byte chunks until read returns -1.
		while ((n = in.read(buf)) != -1) {
			write(buf, 0, n);
		}
	}
}
