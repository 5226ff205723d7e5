/*
 * Sends an anonymous login request over MiLink on the calling thread and reports the outcome
 * through notifier runnables posted to the RequestHelper handler. The request carries the channel,
 * the numeric app id and the device number, and the command name comes from resolving urlKey. On
 * success the protobuf reply is turned into JSON text for the callback. A null reply or any
 * exception is reported as an error. A finish notice follows whenever a send was attempted.
 */
package com.xiaomi.hy.dj.request;

import android.text.TextUtils;

import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.pbformat.JsonFormat;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.milink.CommandResolver;
import com.xiaomi.hy.dj.milink.MiLinkManager;
import com.xiaomi.hy.dj.pb.AnonymousLogin;

public final class AnonymousLoginTask implements Runnable {
    public final String channel;
    public final String devAppId;
    public final String deviceNo;
    public final String urlKey;
    public final RequestCallback callback;


    public AnonymousLoginTask(String channel, String devAppId, String deviceNo, String urlKey, RequestCallback callback) {
        this.channel = channel;
        this.devAppId = devAppId;
        this.deviceNo = deviceNo;
        this.urlKey = urlKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        AnonymousLogin.AnonymousLoginReq.Builder builder = AnonymousLogin.AnonymousLoginReq.newBuilder();
        builder.setChannel(channel);
        // Long.parseLong runs outside the try, so a non-numeric devAppId throws
        // NumberFormatException out of run before any notifier is posted.
        builder.setDevAppId(Long.parseLong(devAppId));
        builder.setDeviceNo(deviceNo);

        // An empty resolved command counts as unavailable, the same as a lost connection. On this
        // path nothing is sent and no finish notice is posted.
        if (!MiLinkManager.getInstance().isConnected() || TextUtils.isEmpty(CommandResolver.resolve(urlKey))) {
            RequestHelper.getHandler().post(new AnonymousLoginUnavailableNotifier(this));
        } else {
            try {
                PacketData data = MiLinkManager.getInstance().sendMessage(CommandResolver.resolve(urlKey), builder.build());
                if (data != null) {
                    AnonymousLogin.AnonymousLoginRsp response = AnonymousLogin.AnonymousLoginRsp.parseFrom(data.getData());
                    final String body = new JsonFormat().printToString(response);
                    Logger.debug("MiDJSdk", "resp body :\n" + body);
                    RequestHelper.getHandler().post(new AnonymousLoginSuccessNotifier(this, body));
                } else {
                    RequestHelper.getHandler().post(new AnonymousLoginNullNotifier(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
                RequestHelper.getHandler().post(new AnonymousLoginExceptionNotifier(this));
            }
            RequestHelper.getHandler().post(new AnonymousLoginFinishNotifier(this));
        }
    }
}
