/*
 * Delivers a response body string to a request callback's onSuccess when run. It is wrapped as a
 * runnable for posting to a handler.
 */
package com.xiaomi.hy.dj.request;

/**
 * 请求成功通知
 */
public final class ResponseSuccessNotifier implements Runnable {
    public final RequestCallback callback;
    public final String body;

    public ResponseSuccessNotifier(RequestCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        callback.onSuccess(body);
    }
}
