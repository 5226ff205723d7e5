/*
 * Stand-in for the MiLink channel client (no registry serves it): events of the service (the
 * stand-in service sends none). See README.
 */
package com.mi.milink.sdk.client;

public interface IEventListener {
    void onEventGetServiceToken();

    void onEventKickedByServer(int kicktype, long userid, String tips);

    void onEventShouldCheckUpdate();

    void onEventServiceTokenExpired();

    void onEventInvalidPacket();
}
