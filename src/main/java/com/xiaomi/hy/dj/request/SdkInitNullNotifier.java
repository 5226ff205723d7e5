/*
 * Reports that the MiLink SDK init send returned no packet, as a network error.
 */
package com.xiaomi.hy.dj.request;

public class SdkInitNullNotifier implements Runnable {
    public final SdkInitTask task;

    public SdkInitNullNotifier(SdkInitTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onError("milink网络错误");
    }
}
