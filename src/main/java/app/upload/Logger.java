package app.upload;

import android.util.Log;

/**
 * Error log of the uploader and the state of its monitor reports.
 */
public class Logger {
    public static final long HOUR = 60 * 60 * 1000L;
    // failed monitor flushes; reports stop at three
    public static long reportFailCount;
    // report time of the last query that found no stats rows
    public static long lastReportTime;
    public static boolean reportEnabled = true;

    public static void error(Throwable t) {
        Log.e("upload", Tag.prefix + t, t);
    }

    // stats rows older than this (the start of the current hour) are reported
    public static long getReportTime() {
        return System.currentTimeMillis() / HOUR * HOUR;
    }
}
