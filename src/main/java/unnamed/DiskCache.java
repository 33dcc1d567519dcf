/*
 * Keeps a sequence number per entry key and hands out an Editor only for a snapshot whose number
 * still matches; also holds stream helpers.
 */
package unnamed;

import com.nordalia.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 多值条目的磁盘缓存（Snapshot 取自它）。每个条目记着最近一次提交的序号，
 * 快照的序号对不上（条目之后又改过）就不能再从它编辑。
 */
public final class DiskCache {
	private final Map<String, Long> sequences = new HashMap<String, Long>();

	/**
	 * null when the entry is gone or changed since the snapshot with this sequence was made.
	 */
	static Editor openEditor(DiskCache cache, String key, long sequence) throws IOException {
		// Checked under the cache's lock. Example: with the entry at 5, a snapshot at 5 gets an
		// Editor; a snapshot at 4 gets null, and so does a key with no entry.
		synchronized (cache) {
			Long current = cache.sequences.get(key);
			if (current == null || current.longValue() != sequence) {
				return null;
			}
			return new Editor(cache, key);
		}
	}

	/**
	 * Reads the rest of the stream as UTF-8; the stream stays open.
	 */
	static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IOUtils.copy(in, out);
		return out.toString("UTF-8");
	}

	/**
	 * Null is allowed, and an IOException on close is swallowed; runtime exceptions still
	 * propagate.
	 */
	static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
