/*
 * Callbacks for an HttpTask: onConnect turns the response body into an object, and the other three
 * receive the outcome.
 */
package com.ixtaza.http;

import com.ixtaza.io.Input;

/**
 * 下载通知
 */
public interface HttpListener {
    void onSuccess(HttpTask httpTask, Object data);

    void onFailure(HttpTask httpTask, String message);

    void onCancel(HttpTask httpTask);

    Object onConnect(HttpTask task, Input input) throws Exception;
}
