/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it): the limits as settings. See README.
 */
package com.xiaomi.gamecenter.sdk.anti;

public class AntiConfig {

    // a last report goes out when reporting stops
    public static boolean reportOnStop = true;
    // daily play time on workdays and on holidays (weekends)
    public static long workdayLimitMillis = 90 * 60000L;
    public static long holidayLimitMillis = 180 * 60000L;
    // curfew, as times of day: from 22:00 to 8:00
    public static long curfewStartMillis = 22 * 3600000L;
    public static long curfewEndMillis = 8 * 3600000L;
}
