/*
 * Stand-in for the game-service SDK (no registry serves it): the device's description sent with a login. See README.
 */
package com.xiaomi.hy.dj.utils;

import android.os.Build;

public class DeviceInfo {

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|Android " + Build.VERSION.RELEASE;
    }
}
