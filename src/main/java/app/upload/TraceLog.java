package app.upload;

import android.util.Log;

/**
 * Debug lines of the uploader.
 */
public class TraceLog {

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }
}
