/*
 * A disk cache that keeps its total file bytes under a limit by deleting the least recently used
 * files. lastModifiedMap holds each file's last access time and currentSize holds the running byte
 * count; both are filled from the directory at construction. get refreshes the timestamp of a hit.
 * put subtracts an overwritten file's old size, writes the new value, then evicts the oldest files
 * until the new file fits.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class SizeBoundedDiskCache<V> extends BaseDiskCache<String, V> {
	private final Map<File, Long> lastModifiedMap = Collections
			.synchronizedMap(new HashMap<File, Long>());

	/**
	 * The running byte total is an int, and every file length is cast to int before it is added.
	 */
	private int currentSize = 0;
	private int maxSize = 0;

	/**
	 * @param maxSize  Unit: Byte
	 */
	public SizeBoundedDiskCache(File directory, String context, String appVersion, int maxSize) {
		super(directory, context, appVersion);
		this.maxSize = maxSize;

		loadExistingFiles();
	}

	private int fileSize(File file) {
		return (int) file.length();
	}

	private void loadExistingFiles() {
		File[] files = directory.listFiles();

		int totalSize = 0;
		for (File f : files) {
			totalSize += fileSize(f);

			lastModifiedMap.put(f, f.lastModified());
		}

		currentSize = totalSize;
	}

	/**
	 * Scans the map for the smallest timestamp while holding the map's lock, which iteration over
	 * a synchronized map requires. Returns the byte size of the chosen file, or 0 when the map is
	 * empty.
	 */
	private int evictOldest() {
		int evictedSize = 0;

		if (lastModifiedMap.isEmpty()) {
			// Do nothing and return 0
		} else {
			File oldestFile = null;
			Long oldestLastModified = null;

			Set<Map.Entry<File, Long>> entrySet = lastModifiedMap.entrySet();
			synchronized (lastModifiedMap) {
				for (Map.Entry<File, Long> entry : entrySet) {
					if (oldestFile == null) {
						oldestFile = entry.getKey();
						oldestLastModified = entry.getValue();
					} else {
						Long lastModified = entry.getValue();
						if (lastModified < oldestLastModified) {
							oldestFile = entry.getKey();
							oldestLastModified = lastModified;
						}
					}
				}
			}

			// Delete the oldest one
			evictedSize = fileSize(oldestFile);
			if (oldestFile.delete()) {
				lastModifiedMap.remove(oldestFile);
			}
		}

		return evictedSize;
	}

	@Override
	public V get(String key) throws IOException {
		V value = super.get(key);

		// Update last modified
		File file = getFile(key);
		// a miss must not enter the map: its 0-byte "oldest" file would stop eviction for good
		if (!file.exists()) {
			return value;
		}
		Long now = System.currentTimeMillis();
		file.setLastModified(now);
		lastModifiedMap.put(file, now);

		return value;
	}

	@Override
	public void put(String key, V value) throws IOException {
		// an overwritten entry's old bytes leave the count first
		File old = getFile(key);
		if (lastModifiedMap.remove(old) != null) {
			currentSize -= fileSize(old);
		}
		super.put(key, value);

		File f = getFile(key);
		int fileSize = fileSize(f);
		// Example: maxSize 1000, currentSize 900, new file 300; evicting a 250-byte oldest file
		// leaves 650 + 300 = 950, which fits. The new file was taken out of the map above, so it
		// cannot evict itself. A result of 0 stops the loop.
		while (currentSize + fileSize > maxSize) {
			int evictedSize = evictOldest();
			if (evictedSize == 0) {
				break;
			}

			currentSize -= evictedSize;
		}

		currentSize += fileSize;

		// Update last modified
		Long now = System.currentTimeMillis();
		f.setLastModified(now);
		lastModifiedMap.put(f, now);
	}

	@Override
	public boolean clear() {
		lastModifiedMap.clear();
		currentSize = 0;

		return super.clear();
	}

	@Override
	public int size() {
		return currentSize;
	}
}
