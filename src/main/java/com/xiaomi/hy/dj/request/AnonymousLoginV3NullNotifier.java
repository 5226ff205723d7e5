/*
 * Reports that the V3 MiLink send returned no packet, using the same fixed network-error message.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginV3NullNotifier implements Runnable {
    public final AnonymousLoginV3Task task;

    public AnonymousLoginV3NullNotifier(AnonymousLoginV3Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
