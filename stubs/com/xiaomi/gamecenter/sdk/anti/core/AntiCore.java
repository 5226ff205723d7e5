/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it): who plays, on what, and where states go. See README.
 */
package com.xiaomi.gamecenter.sdk.anti.core;

import com.xiaomi.gamecenter.sdk.anti.AntiState;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportLimitCache;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportResult;
import com.xiaomi.gamecenter.sdk.anti.info.AppInfo;
import com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;

public class AntiCore {

    public interface AntiCallback {
        void onStateChanged(String packageName, AntiState state, ReportResult result);
    }

    private static final AntiCore INSTANCE = new AntiCore();

    public volatile UserInfo userInfo;
    public volatile DeviceInfo deviceInfo;
    public volatile AppInfo appInfo;
    public volatile AntiCallback antiCallback;
    // the last limit state
    public volatile ReportLimitCache limitCache;
    public volatile String sdkVersion = "1.0.0";

    public static AntiCore getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public AntiCallback getAntiCallback() {
        return antiCallback;
    }

    public void setLimitCache(ReportLimitCache limitCache) {
        this.limitCache = limitCache;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
