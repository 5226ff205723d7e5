/*
 * Reports a null MiLink reply for the anonymous login, using the same fixed network-error message.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginNullNotifier implements Runnable {
    public final AnonymousLoginTask task;

    public AnonymousLoginNullNotifier(AnonymousLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
