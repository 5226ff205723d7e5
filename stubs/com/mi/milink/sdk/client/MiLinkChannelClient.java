/*
 * Stand-in for the MiLink channel client (no registry serves it): in process, it hands each
 * packet to the stand-in GameService. See README.
 */
package com.mi.milink.sdk.client;

import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.service.GameService;

public class MiLinkChannelClient {
    public static final int STATUS_SERVICE_UNBOUND = 0;
    public static final int STATUS_SERVICE_BOUND = 1;

    // setting: whether the service can be reached
    public static boolean serviceAvailable = true;
    public static final GameService service = new GameService();

    public MiLinkObserver observer;
    public IEventListener eventListener;

    public void setMilinkStateObserver(MiLinkObserver observer) {
        this.observer = observer;
    }

    public void setEventListener(IEventListener eventListener) {
        this.eventListener = eventListener;
    }

    // binds to the service and reports the outcome to the observer
    public void initUseChannelMode() {
        observer.onStatusChanged(serviceAvailable ? STATUS_SERVICE_BOUND : STATUS_SERVICE_UNBOUND);
    }

    // the service's answer, or null when it cannot be reached or gives none
    public PacketData sendDataBySimpleChannel(PacketData packet, int timeoutMs) {
        return serviceAvailable ? service.handle(packet) : null;
    }
}
