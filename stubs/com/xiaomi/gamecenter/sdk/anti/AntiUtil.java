/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it). See README.
 */
package com.xiaomi.gamecenter.sdk.anti;

import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;

public class AntiUtil {

    // setting: the first report waits 30 s
    public static boolean delayedStart = false;

    public static boolean isDelayedStart() {
        return delayedStart;
    }

    public static UserInfo getUserInfo() {
        return AntiCore.getInstance().getUserInfo();
    }

    // the service refused init: no user is kept
    public static void onInitFailed() {
        AntiCore.getInstance().setUserInfo(null);
    }
}
