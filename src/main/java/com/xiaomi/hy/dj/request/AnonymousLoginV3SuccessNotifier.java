/*
 * Delivers the V3 login reply to the callback's success method; the task has already rendered it
 * as JSON text.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginV3SuccessNotifier implements Runnable {
    public final AnonymousLoginV3Task task;
    public final String body;

    public AnonymousLoginV3SuccessNotifier(AnonymousLoginV3Task task, String body) {
        this.task = task;
        this.body = body;
    }

    @Override
    public void run() {
        task.callback.onSuccess(body);
    }
}
