package app.upload;

import android.content.Context;
import android.content.SharedPreferences;

import common.config.DeviceConfig;

/**
 * Settings of the event uploader: its preferences (batch_event_interval, cdid) and device id options.
 */
public class AppConfig {
    public final SharedPreferences prefs;
    public final DeviceConfig deviceConfig;

    public AppConfig(Context context, DeviceConfig deviceConfig) {
        this.prefs = context.getSharedPreferences("upload_config", Context.MODE_PRIVATE);
        this.deviceConfig = deviceConfig;
    }
}
