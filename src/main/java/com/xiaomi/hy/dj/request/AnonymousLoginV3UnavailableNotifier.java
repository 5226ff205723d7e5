package com.xiaomi.hy.dj.request;

/**
 * Reports that MiLink was disconnected or the V3 command did not resolve, using the fixed
 * network-error message.
 */
public class AnonymousLoginV3UnavailableNotifier implements Runnable {
    public final AnonymousLoginV3Task task;

    public AnonymousLoginV3UnavailableNotifier(AnonymousLoginV3Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
