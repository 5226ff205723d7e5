/*
 * Stand-in for the game-service SDK (no registry serves it). See README.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {

    // version code of the game-center service app, 0 when it is not installed
    public static int sServiceVerCode;
}
