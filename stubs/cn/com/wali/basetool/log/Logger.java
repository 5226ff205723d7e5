/*
 * Stand-in for basetool's logger (no registry serves it): writes to android.util.Log. See README.
 */
package cn.com.wali.basetool.log;

import android.util.Log;

public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, "" + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void error(String msg) {
        error("basetool", msg);
    }
}
