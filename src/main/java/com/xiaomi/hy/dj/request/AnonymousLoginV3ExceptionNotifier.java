/*
 * Reports an exception thrown during the V3 anonymous MiLink login to the task's callback as a
 * network error.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginV3ExceptionNotifier implements Runnable {
    public final AnonymousLoginV3Task task;

    public AnonymousLoginV3ExceptionNotifier(AnonymousLoginV3Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
