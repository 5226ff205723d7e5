/*
 * Delivers the SDK init reply to the task's callback as a success; the task has already rendered
 * it as JSON text.
 */
package com.xiaomi.hy.dj.request;

public class SdkInitSuccessNotifier implements Runnable {
    public final SdkInitTask task;
    public final String body;

    public SdkInitSuccessNotifier(SdkInitTask task, String body) {
        this.task = task;
        this.body = body;
    }

    @Override
    public void run() {
        task.callback.onSuccess(body);
    }
}
