/*
 * Builds the V3 anonymous login request and sends it either as a MiLink protobuf message or as an
 * HTTP POST body. Results on the MiLink path go through notifier runnables posted to the
 * RequestHelper handler. Optional device fields are copied into the protobuf only when they are
 * non-empty. A completed MiLink attempt ends with a finish notice and a return. When MiLink is
 * disabled, the HTTP path runs instead and hands the callback straight to the HTTP helper.
 */
package com.xiaomi.hy.dj.request;

import android.text.TextUtils;

import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.pbformat.JsonFormat;
import com.xiaomi.hy.dj.ExtraConfig;
import com.xiaomi.hy.dj.utils.DeviceInfo;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.milink.CommandResolver;
import com.xiaomi.hy.dj.milink.MiLinkManager;
import com.xiaomi.hy.dj.model.TokenManager;
import com.xiaomi.hy.dj.pb.AnonymousLoginV3;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Anonymous V3 login: it tries MiLink first, saves the token on retCode 200, and falls back to an
 * HTTP POST when MiLink is off or unavailable.
 */
public final class AnonymousLoginV3Task implements Runnable {
    public final String channel;
    public final String devAppId;
    public final String deviceNo;
    public final String imei;
    public final String imsi;
    public final String sdkVersion;
    public final String ua;
    public final String firstChannel;

    public final String currentChannel;
    public final String imeiMd5;


    public final String urlKey;
    public final RequestCallback callback;


    public AnonymousLoginV3Task(String channel, String devAppId, String deviceNo, String imei, String imsi,
                         String sdkVersion, String ua, String firstChannel, String currentChannel,
                         String imeiMd5, String urlKey, RequestCallback callback) {
        this.channel = channel;
        this.devAppId = devAppId;
        this.deviceNo = deviceNo;
        this.imei = imei;
        this.imsi = imsi;
        this.sdkVersion = sdkVersion;
        this.ua = ua;
        this.firstChannel = firstChannel;
        this.currentChannel = currentChannel;
        this.imeiMd5 = imeiMd5;
        this.urlKey = urlKey;
        this.callback = callback;
    }

    @Override
    public void run() {
        // data stays null unless a MiLink send returns a packet. The fallback check below relies
        // on that.
        PacketData data = null;
        if (ExtraConfig.isMilink()) {
            AnonymousLoginV3.AnonymousLoginV3Req.Builder builder = AnonymousLoginV3.AnonymousLoginV3Req.newBuilder();
            builder.setChannel(channel);
            // parseLong throws NumberFormatException for a non-numeric devAppId. This happens
            // before the try block, so it leaves run without any notice.
            builder.setDevAppId(Long.parseLong(devAppId));
            builder.setDeviceNo(deviceNo);

            // Each optional field is set only when non-empty, so a null or "" value leaves that
            // protobuf field unset.
            if (!TextUtils.isEmpty(imei)) {
                builder.setImei(imei);
            }

            if (!TextUtils.isEmpty(imsi)) {
                builder.setImsi(imsi);
            }

            if (!TextUtils.isEmpty(sdkVersion)) {
                builder.setSdkVersion(sdkVersion);
            }

            if (!TextUtils.isEmpty(ua)) {
                builder.setUa(ua);
            }

            if (!TextUtils.isEmpty(firstChannel)) {
                builder.setFirstChannel(firstChannel);
            }

            if (!TextUtils.isEmpty(currentChannel)) {
                builder.setCurrentChannel(currentChannel);
            }

            if (!TextUtils.isEmpty(imeiMd5)) {
                builder.setImeiMd5(imeiMd5);
            }

            // When this branch is taken, data remains null. After the unavailable notice, run
            // therefore also continues into the HTTP fallback below, so the callback may receive
            // both this error and the HTTP outcome.
            if (!MiLinkManager.getInstance().isConnected() || TextUtils.isEmpty(CommandResolver.resolve(urlKey))) {
                RequestHelper.getHandler().post(new AnonymousLoginV3UnavailableNotifier(this));
            } else {
                try {
                    data = MiLinkManager.getInstance().sendMessage(CommandResolver.resolve(urlKey), builder.build());
                    if (data != null) {
                        AnonymousLoginV3.AnonymousLoginV3Rsp response = AnonymousLoginV3.AnonymousLoginV3Rsp.parseFrom(data.getData());
                        final String body = new JsonFormat().printToString(response);
                        Logger.debug("MiDJSdk", "resp body :\n" + body);
                        JSONObject json = new JSONObject(body);
                        // optString returns an empty string when retCode is absent, so only an
                        // explicit "200" leads to saving.
                        String retCode = json.optString("retCode");
                        if (TextUtils.equals(retCode, "200")) {
                            // The whole JSON body goes to save2File before the success notice is
                            // posted.
                            TokenManager.getInstance().save2File(RequestHelper.getContext(), body, null);
                        }
                        // Success is posted for every parsed reply, including those whose retCode
                        // is not 200, so the callback must check retCode in the body itself.
                        RequestHelper.getHandler().post(new AnonymousLoginV3SuccessNotifier(this, body));
                    } else {
                        RequestHelper.getHandler().post(new AnonymousLoginV3NullNotifier(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RequestHelper.getHandler().post(new AnonymousLoginV3ExceptionNotifier(this));
                }
                // Finish is posted after success or error, on the same handler, so it reaches the
                // callback after them; it ends the login, so no HTTP fallback follows.
                RequestHelper.getHandler().post(new AnonymousLoginV3FinishNotifier(this));
                return;
            }
        }

        // milink off or unavailable, fall back to http
        if (data == null) {
            try {
                // Two nulls fill the parameters after devAppId, and DeviceInfo.getDeviceInfo() is
                // added. The channel and version values are passed in a different order than the
                // constructor takes them.
                String body = RequestHelper.buildLoginV3Body(devAppId, null, null, deviceNo, channel, imei, DeviceInfo.getDeviceInfo(), sdkVersion, ua, currentChannel, imeiMd5, firstChannel);
                // sendPostBytes receives the callback itself, so none of the V3 notifier classes
                // are used on this path.
                RequestHelper.sendPostBytes(callback, urlKey, body.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support. If this catch did fire,
                // only a stack trace would be printed and the callback would never be called.
                e.printStackTrace();
            }
        }
    }
}
