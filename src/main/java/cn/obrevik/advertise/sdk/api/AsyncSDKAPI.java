/*
 * Adapts the blocking SyncSDKAPI call to AsyncData. doAsyncLoad starts a task, onPostExecute maps
 * its result to success or failure, and doCancel stops it.
 */
package cn.obrevik.advertise.sdk.api;

import android.content.Context;
import android.os.AsyncTask;

import com.ixtaza.async.AsyncData;
import com.ixtaza.io.Input;

/**
 * 异步访问的API：在后台线程执行 {@link SyncSDKAPI} 的请求，在UI线程回调；
 * 成功为状态5（数据为 {@link HttpResult}），status 为 false 或网络失败为状态4（数据为消息）。
 */
public class AsyncSDKAPI extends AsyncData {

	private HttpRequest httpRequest;
	private Context context;
	private AsyncTask<Void, Void, HttpResult> task;

	public AsyncSDKAPI(HttpRequest httpRequest, long cacheTime, Context context) {
		// The URL passed up is the API address plus the method name; the request object itself
		// goes to SyncSDKAPI when the task runs.
		super(Config.apiurl + "?method=" + httpRequest.getMethodname(), null, cacheTime);
		this.httpRequest = httpRequest;
		this.context = context;
	}

	@Override
	protected void doAsyncLoad() {
		task = new AsyncTask<Void, Void, HttpResult>() {
			@Override
			protected HttpResult doInBackground(Void... params) {
				return new SyncSDKAPI(httpRequest, context).SyncLoad();
			}

			@Override
			protected void onPostExecute(HttpResult hr) {
				// Runs on the UI thread, and a cancelled AsyncTask never reaches it. A failure
				// without a server message gets the fixed network-error text.
				if (hr.isStatus())
					success(STATE_ASYNC_REMOTE, hr);
				else
					failure(hr.getMsg() != null ? hr.getMsg() : "网络异常");
			}
		};
		task.execute();
	}

	@Override
	protected void doCancel() {
		// task is null if doAsyncLoad never ran. cancel(true) also interrupts the background
		// thread.
		if (task != null)
			task.cancel(true);
	}

	/** 不做缓存 */
	@Override
	protected Object deserialize(Input input) {
		return null;
	}
}
