/*
 * Stand-in for the game-service SDK (no registry serves it): the app's channel and OAID. See README.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class Client {

    // set by an OAID provider; none here
    public static String OAID;

    // setting: the channel the app was published on
    public static String channel = "default";

    public static String getChannel(Context context) {
        return channel;
    }
}
