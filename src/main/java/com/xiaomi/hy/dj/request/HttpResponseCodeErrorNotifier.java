/*
 * Reports an HTTP status-code error to a request callback. The message is "request error "
 * followed by the code, so a 404 reply gives "request error 404".
 */
package com.xiaomi.hy.dj.request;

import cn.com.wali.basetool.io.QHttpResponse;

/**
 * http返回码错误通知
 */
public final class HttpResponseCodeErrorNotifier implements Runnable {
    public final RequestCallback callback;
    public final QHttpResponse response;

    public HttpResponseCodeErrorNotifier(RequestCallback callback, QHttpResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.onError("request error " + response.getResponseCode());
    }
}
