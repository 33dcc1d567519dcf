/*
 * Runs the subclass's doLoad on a new background thread and posts the outcome to the main thread,
 * so the listener always runs on the UI thread.
 */
package com.ixrivan.ui.asyncdata;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步取数据：子类在后台线程里取回文本，结果在主线程交给 AsyncListener。
 */
public abstract class AsyncData {

	public static final int STATE_LOADED = 2;
	public static final int STATE_FAILED = 3;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * 钩子方法：在后台线程里取数据，返回响应文本；null 或异常算失败。
	 */
	protected abstract String doLoad() throws Exception;

	public void getAsyncData(final AsyncListener listener) {
		// Each call starts a fresh thread, so two calls load twice in parallel.
		new Thread() {
			@Override
			public void run() {
				String text = null;
				String error = null;
				try {
					text = doLoad();
				} catch (Exception e) {
					// The exception's toString becomes the failure result handed to the listener.
					error = e.toString();
				}
				// A null text with no exception also counts as failure; the result then falls back
				// to the text "no data".
				final int state = text != null ? STATE_LOADED : STATE_FAILED;
				final Object result = text != null ? text : (error != null ? error : "no data");
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						listener.onStateChange(AsyncData.this, state, result);
					}
				});
			}
		}.start();
	}
}
