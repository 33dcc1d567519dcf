/*
 * Pairs a DiskCache with the key of the entry under edit.
 */
package unnamed;

/**
 * Edits the values of one DiskCache entry.
 */
public final class Editor {
	final DiskCache cache;
	final String key;

	Editor(DiskCache cache, String key) {
		this.cache = cache;
		this.key = key;
	}
}
