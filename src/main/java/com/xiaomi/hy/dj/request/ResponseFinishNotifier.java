/*
 * Calls a request callback's onFinish when run. It is wrapped as a runnable so it can be posted to
 * a handler.
 */
package com.xiaomi.hy.dj.request;

/**
 * 请求结束通知
 */
public final class ResponseFinishNotifier implements Runnable {
    public final RequestCallback callback;

    public ResponseFinishNotifier(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}
