/*
 * Signals the SDK init task's callback that the MiLink init attempt is over.
 */
package com.xiaomi.hy.dj.request;

public class SdkInitFinishNotifier implements Runnable {
    public final SdkInitTask task;

    public SdkInitFinishNotifier(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFinish();
    }
}
