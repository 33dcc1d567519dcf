/*
 * Size-bounded LRU map behind synchronized get and put.
 */
package com.ixtaza.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 内存对象缓存，最多 maxSize 项，满了丢掉最久未用的。
 */
public class ObjectCache<K, V> {

	private final LinkedHashMap<K, V> map;

	public ObjectCache(final int maxSize) {
		// Access order true makes every get move its entry to the newest end, so eviction drops
		// the least recently read or written entry.
		map = new LinkedHashMap<K, V>(16, 0.75f, true) {
			@Override
			protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
				// Checked after each put: with maxSize 64, adding a 65th distinct key evicts the
				// eldest entry.
				return size() > maxSize;
			}
		};
	}

	public synchronized V get(K key) {
		return map.get(key);
	}

	public synchronized void put(K key, V value) {
		map.put(key, value);
	}
}
