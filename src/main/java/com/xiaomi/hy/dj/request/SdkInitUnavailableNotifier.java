package com.xiaomi.hy.dj.request;

/**
 * Reports that MiLink was disconnected when SDK init tried to send, as a network error.
 */
public class SdkInitUnavailableNotifier implements Runnable {
    public final SdkInitTask task;

    public SdkInitUnavailableNotifier(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
