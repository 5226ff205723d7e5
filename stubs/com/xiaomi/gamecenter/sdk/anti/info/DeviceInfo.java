/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it): the device. See README.
 */
package com.xiaomi.gamecenter.sdk.anti.info;

public class DeviceInfo {
    public String imei;
    public String imsi;
    public String oaid;
    public String deviceNo = "";
    public String ua = "";

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getOaid() {
        return oaid;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getUa() {
        return ua;
    }
}
