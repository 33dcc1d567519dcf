/*
 * String truncation helper.
 */
package com.nordalia.utils;

/**
 * 文本工具。
 */
public class TextUtil {

	/**
	 * 超过 max 个字符时截成前 max 个字符再接上 tail，否则原样返回（null 也原样返回）。
	 */
	public static String truncate2(String text, int max, String tail) {
		if (text == null || text.length() <= max) {
			return text;
		}
		// The tail comes after the cut, so the result can exceed max: "abcdef", 3, "..." gives
		// "abc...".
		return text.substring(0, max) + tail;
	}
}
