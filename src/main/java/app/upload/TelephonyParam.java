/*
 * Adds the network operator name, operator code and a device id to a JSON header through
 * TelephonyManager. The id comes from the telephony service when deviceConfig.readDeviceId is set,
 * otherwise from deviceConfig.udid. It returns false when the service is unavailable or any step
 * throws.
 */
package app.upload;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import common.config.DeviceConfig;

public class TelephonyParam extends ParamFiller {

    public final Context context;
    public final AppConfig config;

    public TelephonyParam(final Context context, final AppConfig appConfig) {
        super(true, false);
        this.context = context;
        this.config = appConfig;
    }

    @Override
    public boolean addParams(JSONObject headerInfo) {
        final TelephonyManager mgr = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // When no telephony service is returned, the header is left untouched and false is
        // returned.
        if (mgr != null) {
            try {
                // operator name
                DataProvider.putSafely(headerInfo, "carrier", mgr.getNetworkOperatorName());
                // operator code, mobile country code + mobile network code
                DataProvider.putSafely(headerInfo, "mcc_mnc", mgr.getNetworkOperator());
                String udid;
                final DeviceConfig deviceConfig = this.config.deviceConfig;
                if (deviceConfig.readDeviceId) {
                    // getDeviceId needs the phone-state permission; a SecurityException thrown
                    // here ends in the catch below.
                    udid = mgr.getDeviceId();
                } else {
                    udid = deviceConfig.udid;
                    // A missing configured id becomes an empty string, so the "udid" key is still
                    // written.
                    if (udid == null) {
                        udid = "";
                    }
                }
                DataProvider.putSafely(headerInfo, "udid", udid);
                return true;
            } catch (Exception e) {
                // Any keys already written before the exception stay in headerInfo, even though
                // false is returned.
                Logger.error(e);
            }
        }
        return false;
    }
}
