/*
 * Callback for AsyncData.getAsyncData; it is always invoked on the main thread.
 */
package com.ixrivan.ui.asyncdata;

/**
 * 取数回调：state 2 = 已加载（result 为响应文本），3 = 加载失败（result 为错误信息）。
 */
public interface AsyncListener {

	void onStateChange(AsyncData data, int state, Object result);
}
