/*
 * Abstract HTTP task: execute() runs init() on the caller's thread, which must set conn, then runs
 * runTask() on a new thread. Results reach the listener on the main thread through the shared
 * InternalHandler, which takes an HttpTaskResult from each message and dispatches on its what
 * code. newHttpGetTask returns an HttpGetTask.
 */
package com.ixtaza.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.HttpURLConnection;

/**
 * 网络任务：init() 在调用线程准备连接，runTask() 在后台线程执行；结果经 InternalHandler 回到主线程
 * （what 1 = 失败，2 = 取消，3 = 成功）。
 */
public abstract class HttpTask {

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whatever thread sent
	 * the message.
	 */
	protected static final Handler InternalHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			HttpTaskResult result = (HttpTaskResult) msg.obj;
			switch (msg.what) {
			case 1:
				// Failure data may be a Throwable or anything else: a Throwable becomes its
				// toString, anything else goes through String.valueOf, so null reads "null".
				Object error = result.data;
				result.listener.onFailure(result.task,
						error instanceof Throwable ? ((Throwable) error).toString() : String.valueOf(error));
				break;
			case 2:
				result.listener.onCancel(result.task);
				break;
			case 3:
				result.listener.onSuccess(result.task, result.data);
				break;
			}
		}
	};

	protected String url;
	protected HttpListener httpListener;
	protected HttpURLConnection conn;
	protected boolean isCancel;
	protected boolean isRunning;

	protected HttpTask(String url, HttpListener httpListener) {
		this.url = url;
		this.httpListener = httpListener;
	}

	public static HttpTask newHttpGetTask(String url, HttpListener httpListener) {
		return new HttpGetTask(url, httpListener);
	}

	protected abstract void init();

	protected abstract void runTask();

	public void execute() {
		// init() must report its own failure and leave conn null; a non-null conn is the only
		// signal to go on.
		init();
		// init 失败时已报告错误
		if (conn == null) {
			return;
		}
		isRunning = true;
		new Thread() {
			@Override
			public void run() {
				try {
					runTask();
				} finally {
					// Cleared in finally, so isRunning drops back to false even when runTask
					// throws.
					isRunning = false;
				}
			}
		}.start();
	}

	public void cancel() {
		// Only sets the flag and posts what code 2; the thread keeps running and conn stays open,
		// so runTask has to check isCancel itself.
		isCancel = true;
		InternalHandler.obtainMessage(2, new HttpTaskResult(this, httpListener, null)).sendToTarget();
	}

	/**
	 * Message payload pairing the task and its listener with either the success value or the
	 * error.
	 */
	protected static class HttpTaskResult {
		final HttpTask task;
		final HttpListener listener;
		final Object data;

		public HttpTaskResult(HttpTask task, HttpListener listener, Object data) {
			this.task = task;
			this.listener = listener;
			this.data = data;
		}
	}
}
