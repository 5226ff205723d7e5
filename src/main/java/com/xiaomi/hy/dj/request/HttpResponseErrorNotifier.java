/*
 * Reports a failed HTTP request to the callback, putting the response's string form after "request
 * error ". A null response gives "request error null".
 */
package com.xiaomi.hy.dj.request;

import cn.com.wali.basetool.io.QHttpResponse;

/**
 * 请求错误通知
 */
public final class HttpResponseErrorNotifier implements Runnable {
    public final RequestCallback callback;
    public final QHttpResponse response;

    public HttpResponseErrorNotifier(RequestCallback callback, QHttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onError("request error " + response);
    }
}
