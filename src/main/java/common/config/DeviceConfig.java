package common.config;

/**
 * Device id settings of the event uploader's header.
 */
public class DeviceConfig {
    // read the hardware id from TelephonyManager; otherwise udid is sent
    public boolean readDeviceId;
    public String udid;
}
