package com.xiaomi.hy.dj.request;

/**
 * Reports anonymous login when MiLink is not connected or has no command.
 */
public class AnonymousLoginUnavailableNotifier implements Runnable {
    public final AnonymousLoginTask task;

    public AnonymousLoginUnavailableNotifier(AnonymousLoginTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
