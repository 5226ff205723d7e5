package com.xiaomi.hy.dj.request;

/**
 * Result of a request task; the notifiers call it on RequestHelper's handler (the main thread).
 */
public interface RequestCallback {
    void onSuccess(String body);

    void onError(String message);

    void onFinish();
}
