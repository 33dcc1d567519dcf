/*
 * DataInputStream extension that reads the length-prefixed UTF-8 strings written by
 * Output.writeUTF8, plus a read-to-end helper.
 */
package com.ixtaza.io;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流：int、long（大端）与 UTF-8 字符串（int 字节长度 + 字节），与 Output 对应。
 */
public class Input extends DataInputStream {

	public Input(InputStream in) {
		super(in);
	}

	public String readUTF8() throws IOException {
		// The int prefix counts bytes, not chars; readFully throws EOFException if fewer bytes
		// remain.
		byte[] data = new byte[readInt()];
		readFully(data);
		return new String(data, "UTF-8");
	}

	/**
	 * 读完剩余全部内容，按给定编码转成字符串。
	 */
	public String readAllToString(String encoding) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		// Reads until end of stream; the stream itself is left open.
		while ((n = read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		return bos.toString(encoding);
	}
}
