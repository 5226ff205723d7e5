/*
 * Stand-in for the game-service SDK (no registry serves it): an id for this install, made once and kept. See README.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MiGameDeviceID {

    public static synchronized String getGameDeviceID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("MiGameDeviceID", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
