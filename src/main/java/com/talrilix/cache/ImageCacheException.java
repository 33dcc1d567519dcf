/*
 * Checked exception that carries only a message text.
 */
package com.talrilix.cache;

/** 图片缓存异常。 */
public class ImageCacheException extends Exception {
	
	private static final long serialVersionUID = 997874306474290980L;

	public ImageCacheException(String message) {
		super(message);
	}
	
}
