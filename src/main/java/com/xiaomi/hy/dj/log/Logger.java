/*
 * Wraps android.util.Log behind per-level switches, so a call below the active level returns
 * before building any output. setEnabled works out the verbose, debug, info and warn switches from
 * the master flag and logLevel. The error switch starts on and is set nowhere else here, so error
 * output and stack traces print even while logging is disabled. Every message is prefixed with "",
 * so a null msg is logged as the text "null" instead of passing null to Log.
 */
package com.xiaomi.hy.dj.log;

import android.util.Log;

public class Logger {
    private static boolean enabled = false;

    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_INFO = 3;
    private static final int LEVEL_WARN = 4;
    private static final int LEVEL_ERROR = 5;

    /**
     * At this level every call to setEnabled(true) turns on all four of the switches it controls.
     */
    private static int logLevel = LEVEL_VERBOSE;

    private static boolean verboseEnabled = false;
    private static boolean debugEnabled = false;
    private static boolean infoEnabled = false;
    private static boolean warnEnabled = false;
    /**
     * setEnabled does not change this flag, so it stays on whatever the master flag is.
     */
    private static boolean errorEnabled = true;

    public static void setEnabled(boolean enabled)
    {
        Logger.enabled = enabled;

        // Each switch is on only when logging is enabled and logLevel is below the next level up.
        // For example, with logLevel 3 (info): verbose is off (3<2 fails), debug is off (3<3
        // fails), info is on (3<4) and warn is on (3<5).
        verboseEnabled = enabled && (logLevel < LEVEL_DEBUG);
        debugEnabled = enabled && (logLevel < LEVEL_INFO);
        infoEnabled = enabled && (logLevel < LEVEL_WARN);
        warnEnabled = enabled && (logLevel < LEVEL_ERROR);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void verbose(String tag, String msg) {
        if (!verboseEnabled) {
            return;
        }

        Log.v(tag, "" + msg);
    }

    public static void debug(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }

        Log.d(tag, "" + msg);
    }

    public static void info(String tag, String msg) {
        if (!infoEnabled) {
            return;
        }

        Log.i(tag, "" + msg);
    }

    public static void warn(String tag, String msg) {
        if (!warnEnabled) {
            return;
        }

        Log.w(tag, "" + msg);
    }

    public static void error(String tag, String msg) {
        if (!errorEnabled) {
            return;
        }

        Log.e(tag, "" + msg);
    }

    public static void verbose(String tag, String msg, Throwable t) {
        if (!verboseEnabled) {
            return;
        }

        Log.v(tag, "" + msg, t);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (!debugEnabled) {
            return;
        }

        Log.d(tag, "" + msg, t);
    }

    public static void info(String tag, String msg, Throwable t) {
        if (!infoEnabled) {
            return;
        }

        Log.i(tag, "" + msg, t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        if (!warnEnabled) {
            return;
        }

        Log.w(tag, "" + msg, t);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (!errorEnabled) {
            return;
        }

        Log.e(tag, "" + msg, t);
    }

    /**
     * This follows the error switch, not the master flag, and silently ignores a null throwable.
     */
    public static void printStackTrace(Throwable e) {
        if (!errorEnabled) {
            return;
        }

        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Messages from here are logged as errors under the fixed tag "Logger".
     */
    public static void logErrorTag(String msg) {
        error("Logger", msg);
    }
}
