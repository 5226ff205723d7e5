/*
 * Adds a persistent device id under "cdid" to a JSON header. The first call in the process reads
 * the id from the config's SharedPreferences, or generates and stores a random UUID when none is
 * saved. Every call then uses the value cached in DeviceIdHolder.
 */
package app.upload;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class CdidParam extends ParamFiller {
    public final AppConfig config;

    public CdidParam(final AppConfig appConfig) {
        super(true, false);
        this.config = appConfig;
    }

    @Override
    public boolean addParams(final JSONObject headerInfo) throws JSONException {
        final SharedPreferences preferences = this.config.prefs;
        String deviceId;

        final String tag = Tag.prefix;
        // Timed with elapsedRealtime, which wall-clock changes don't affect, for the debug log
        // below.
        long start = SystemClock.elapsedRealtime();
        // The preference read runs only once per process; later calls wait for it and reuse the
        // cached value.
        synchronized (DeviceIdHolder.loaded) {
            if (DeviceIdHolder.loaded.compareAndSet(false, true)) {
                // The assignment stores the saved value in the holder first, so a non-empty saved
                // id is kept without writing anything.
                if (TextUtils.isEmpty(DeviceIdHolder.cdid = preferences.getString("cdid", ""))) {
                    String id = UUID.randomUUID().toString();
                    DeviceIdHolder.cdid = id;
                    // apply() writes in the background; this process already reads the id from the
                    // holder, not from preferences.
                    preferences.edit().putString("cdid", id).apply();
                }
            }
        }
        deviceId = DeviceIdHolder.cdid;
        TraceLog.debug("TrackerDr", tag + "getCdid takes " + (SystemClock.elapsedRealtime() - start) + " ms", null);

        // Returns true only when a non-empty id was put into the header.
        if (!TextUtils.isEmpty(deviceId)) {
            headerInfo.put("cdid", deviceId);
            return true;
        }

        return false;
    }

}
