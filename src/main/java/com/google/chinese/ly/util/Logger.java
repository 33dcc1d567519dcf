/*
 * Static wrappers around android.util.Log; String.valueOf turns a null message into the text
 * "null" before it reaches Log.
 */
package com.google.chinese.ly.util;

import android.util.Log;

/**
 * 日志工具，转给 android.util.Log。
 */
public class Logger {

	private static final String TAG = "Logger";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/**
	 * Logs at debug level under the fixed tag "Logger".
	 */
	public static void print(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
