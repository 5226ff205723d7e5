/*
 * Passes the body string of the MiLink post response to the task's callback as a success.
 */
package com.xiaomi.hy.dj.request;

public class MilinkPostSuccessNotifier implements Runnable {
    public final MilinkPostTask task;
    public final String body;

    public MilinkPostSuccessNotifier(MilinkPostTask task, String body) {
        this.task = task;
        this.body = body;
    }

    @Override
    public void run() {
        task.callback.onSuccess(body);
    }
}
