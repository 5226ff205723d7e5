/*
 * Stand-in for the MiLink channel client (no registry serves it): one packet of the channel.
 * See README.
 */
package com.mi.milink.sdk.aidl;

public class PacketData {
    public String command;
    public byte[] data = new byte[0];
    // the service's code for the command, 0 when it ran
    public int busiCode;
    public boolean needCached;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getBusiCode() {
        return busiCode;
    }

    public void setNeedCached(boolean needCached) {
        this.needCached = needCached;
    }
}
