/*
 * Abstract file-per-key cache; subclasses decide how a value is read from and written to its
 * stream. get, put and clear are synchronized on the cache instance, so on one cache they never
 * overlap.
 */
package unnamed;

import com.ixtaza.comm.ENV;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 磁盘缓存基类：每个 key 一个文件（名为 key 的 MD5），放在 directory/context/appVersion 下，
 * 换了版本就是一份新缓存。值怎么读写由子类定。
 */
public abstract class BaseDiskCache<K, V> {
	protected final File directory;

	public BaseDiskCache(File directory, String context, String appVersion) {
		// The directory is created here, but the result of mkdirs is not checked; a problem shows
		// up only later, when a file is opened.
		this.directory = new File(new File(directory, context), appVersion);
		this.directory.mkdirs();
	}

	protected File getFile(K key) {
		// The file name is the MD5 of String.valueOf(key) in the platform charset, so a null key
		// and the string "null" share a file.
		return new File(directory, ENV.md5(String.valueOf(key).getBytes()));
	}

	/**
	 * null when nothing is stored under the key.
	 */
	public synchronized V get(K key) throws IOException {
		File file = getFile(key);
		if (!file.exists()) {
			return null;
		}
		InputStream in = new BufferedInputStream(new FileInputStream(file));
		try {
			return readValue(key, in);
		} finally {
			in.close();
		}
	}

	public synchronized void put(K key, V value) throws IOException {
		// Opening the stream truncates any existing file, so put replaces the old value. The
		// stream is closed even when writeValue throws.
		OutputStream out = new BufferedOutputStream(new FileOutputStream(getFile(key)));
		try {
			writeValue(key, value, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Deletes every cached file; false when one could not be deleted.
	 */
	public synchronized boolean clear() {
		boolean cleared = true;
		File[] files = directory.listFiles();
		if (files != null) {
			for (File f : files) {
				// &= keeps deleting after a failed delete instead of stopping at the first one.
				cleared &= f.delete();
			}
		}
		return cleared;
	}

	/**
	 * Number of cached entries.
	 */
	public int size() {
		// Not synchronized, and counts every file in the directory; a missing directory counts as
		// 0.
		File[] files = directory.listFiles();
		return files == null ? 0 : files.length;
	}

	protected abstract V readValue(K key, InputStream in);

	protected abstract void writeValue(K key, V value, OutputStream out);
}
