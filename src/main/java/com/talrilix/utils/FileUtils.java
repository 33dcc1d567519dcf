/*
 * File creation helper that makes the missing parent directories first.
 */
package com.talrilix.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/** 在 root 下建文件 path（如 "/adcache/apk/a.apk"），先建好上级目录；已有的文件保留 */
	public static File createFile(String path, File root) throws IOException {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		// createNewFile leaves an existing file and its content untouched, so repeated calls
		// return the same file.
		file.createNewFile();
		return file;
	}
}
