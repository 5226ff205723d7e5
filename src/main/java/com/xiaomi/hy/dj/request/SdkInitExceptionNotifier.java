/*
 * Reports an exception from the MiLink SDK init to the task's callback as a network error.
 */
package com.xiaomi.hy.dj.request;

public class SdkInitExceptionNotifier implements Runnable {
    public final SdkInitTask task;

    public SdkInitExceptionNotifier(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
