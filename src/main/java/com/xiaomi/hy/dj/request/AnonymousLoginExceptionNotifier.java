/*
 * Reports a failed anonymous MiLink login to the task's callback as the fixed network-error
 * message.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginExceptionNotifier implements Runnable {
    public final AnonymousLoginTask task;

    public AnonymousLoginExceptionNotifier(AnonymousLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
