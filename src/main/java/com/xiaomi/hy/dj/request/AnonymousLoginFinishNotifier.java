/*
 * Tells the anonymous login task's callback that the request has ended, after its success or error
 * notice.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginFinishNotifier implements Runnable {
    public final AnonymousLoginTask task;

    public AnonymousLoginFinishNotifier(AnonymousLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFinish();
    }
}
