/*
 * On a received service token, a kick by the server or an expired token, it re-runs channel-mode
 * initialisation on the owning manager's client. The update-check and invalid-packet events are
 * ignored.
 */
package com.xiaomi.hy.dj.milink;

import com.mi.milink.sdk.client.IEventListener;

public class MiLinkEventListener implements IEventListener {

    public final MiLinkManager manager;

    public MiLinkEventListener(MiLinkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEventGetServiceToken() {
        manager.milinkClient.initUseChannelMode();
    }

    @Override
    public void onEventKickedByServer(int kicktype, long userid, String tips) {
        manager.milinkClient.initUseChannelMode();
    }

    @Override
    public void onEventShouldCheckUpdate() {
    }

    @Override
    public void onEventServiceTokenExpired() {
        manager.milinkClient.initUseChannelMode();
    }

    @Override
    public void onEventInvalidPacket() {
    }
}
