package app.upload;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The cdid, read from the preferences once per process.
 */
public class DeviceIdHolder {
    public static final AtomicBoolean loaded = new AtomicBoolean(false);
    public static volatile String cdid;
}
