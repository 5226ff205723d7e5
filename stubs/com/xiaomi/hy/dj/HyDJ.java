/*
 * Stand-in for the game-service SDK's facade (no registry serves it): init and the session answer
 * at once. See README.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;

public class HyDJ {

    private static final HyDJ INSTANCE = new HyDJ();

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, String appId, String appKey, InitCallback callback) {
        callback.onInitCompleted();
    }

    public void onUserAgreed(Activity activity, SessionReadyCallback callback) {
        callback.onSessionReady();
    }

    public void onMainActivityDestory(Activity activity) {
    }

    public void onTerminate(Application application) {
    }
}
