/*
 * Hands the anonymous login reply to the task's callback as a success; the task has already
 * rendered it as JSON text.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginSuccessNotifier implements Runnable {
    public final AnonymousLoginTask task;
    public final String body;

    public AnonymousLoginSuccessNotifier(AnonymousLoginTask task, String body) {
        this.task = task;
        this.body = body;
    }

    @Override
    public void run() {
        task.callback.onSuccess(body);
    }
}
