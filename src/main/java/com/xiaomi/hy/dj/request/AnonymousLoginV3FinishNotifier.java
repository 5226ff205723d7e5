/*
 * Signals the V3 login task's callback that the MiLink attempt is over, after its success or error
 * notice.
 */
package com.xiaomi.hy.dj.request;

public class AnonymousLoginV3FinishNotifier implements Runnable {
    public final AnonymousLoginV3Task task;

    public AnonymousLoginV3FinishNotifier(AnonymousLoginV3Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onFinish();
    }
}
