/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it): the game. See README.
 */
package com.xiaomi.gamecenter.sdk.anti.info;

public class AppInfo {
    public String devAppId;
    public boolean forceRealName;
    public boolean singleSdk;

    public String getDevAppId() {
        return devAppId;
    }

    public boolean isForceRealName() {
        return forceRealName;
    }

    public boolean isSingleSdk() {
        return singleSdk;
    }
}
