package com.ixtaza.async;

/**
 * 取数回调的接口（同异步）
 */
public interface AsyncListener {

    /**
     * 状态改变
     *
     * @param data   AsyncData
     * @param state 状态码
     * @param object 数据
     * @param holder 持有者
     */
    void onStateChange(AsyncData data, int state, Object object, Object holder);
}
