package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * A snapshot of the values for an entry.
 */
public final class Snapshot implements Closeable {
	/**
	 * Holds one open stream per value of the entry; close() releases them all.
	 */
	final DiskCache cache;
	private final String key;
	private final long sequence;
	private final InputStream[] streams;

	Snapshot(DiskCache cache, String key, long sequence,
			InputStream[] streams) {
		this.cache = cache;
		this.key = key;
		this.sequence = sequence;
		this.streams = streams;
	}

	public InputStream getInputStream(int index) {
		return streams[index];
	}

	/**
	 * Returns an editor for this snapshot's entry.
	 */
	public Editor edit() throws IOException {
		// Passes the sequence captured when this snapshot was made, not a fresh one.
		return DiskCache.openEditor(cache, key, sequence);
	}

	/**
	 * Returns the string value for {@code index}.
	 */
	public String getString(int index) throws IOException {
		return DiskCache.readString(getInputStream(index));
	}

	@Override
	public void close() {
		// Closes every stream, including ones already read through getString.
		for (InputStream in : streams) {
			DiskCache.closeQuietly(in);
		}
	}
}
