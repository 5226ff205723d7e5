/*
 * Reports an IOException from the MiLink post to the task's callback as a network error.
 */
package com.xiaomi.hy.dj.request;

public class MilinkPostErrorNotifier implements Runnable {
    public final MilinkPostTask task;

    public MilinkPostErrorNotifier(MilinkPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
