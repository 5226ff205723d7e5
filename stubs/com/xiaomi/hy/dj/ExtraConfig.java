/*
 * Stand-in for the game-service SDK (no registry serves it): its transport setting. See README.
 */
package com.xiaomi.hy.dj;

public class ExtraConfig {

    // setting: requests go over MiLink first
    public static boolean milink = true;

    public static boolean isMilink() {
        return milink;
    }
}
