/*
 * Runs SDK initialization. It records the service package's version code, builds an init protobuf
 * from app, device and channel data, and sends it over MiLink under the gamesdk.account.init
 * command. When MiLink is disabled or unavailable, it posts the request over HTTP to
 * LOGIN_URL_INIT instead. MiLink replies pass through RequestHelper.processInitResult and reach
 * the callback through notifier runnables posted to the RequestHelper handler. A reply whose
 * retCode is not 200 ends the process.
 */
package com.xiaomi.hy.dj.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.anti.AntiUtil;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.pbformat.JsonFormat;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.gamecenter.sdk.utils.MiGameDeviceID;
import com.xiaomi.hy.dj.ExtraConfig;
import com.xiaomi.hy.dj.config.URLConfig;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.milink.MiLinkManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

public final class SdkInitTask implements Runnable {
    public final String channel;
    public final String devAppId;
    public final String appKey;
    public final String packageName;
    public final String imei;
    public final String imsi;
    public final String sdkVersion;
    public final String ua;
    public final String firstChannel;

    public final String currentChannel;
    public final String imeiMd5;

    public final RequestCallback callback;
    public final Context context;

    public SdkInitTask(Context context, String channel, String devAppId, String appKey, String packageName, String imei,
                String imsi, String sdkVersion, String ua, String firstChannel, String currentChannel,
                String imeiMd5, RequestCallback callback) {
        this.context = context;
        this.channel = channel;
        this.devAppId = devAppId;
        this.appKey = appKey;
        this.packageName = packageName;
        this.imei = imei;
        this.imsi = imsi;
        this.sdkVersion = sdkVersion;
        this.ua = ua;
        this.firstChannel = firstChannel;
        this.currentChannel = currentChannel;
        this.imeiMd5 = imeiMd5;
        this.callback = callback;
    }

    @Override
    public void run() {
        // This is stored in a static field of MiAppInfo before anything else, so it is set even if
        // the init later fails.
        MiAppInfo.sServiceVerCode = RequestHelper.getVersionCode(context, "com.xiaomi.gamecenter.sdk.service");
        LoginProto.SdkInitReq.Builder builder = LoginProto.SdkInitReq.newBuilder();
        builder.setChannel(channel);
        builder.setDevAppId(devAppId);
        builder.setAppKey(appKey);
        builder.setPackageName(packageName);

        // Each optional field is set only when non-empty, so a null or empty value leaves the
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

        // Client.OAID is read from a static field when the task runs, so it must be filled before
        // then to be sent.
        if (!TextUtils.isEmpty(Client.OAID)) {
            builder.setOaid(Client.OAID);
        }

        String versionName = RequestHelper.getVersionName(context, "com.xiaomi.gamecenter.sdk.service");
        if (!TextUtils.isEmpty(versionName)) {
            // For a service versionName of "1.2", the field becomes "SDK_TY_1.2". A missing
            // version leaves the field unset.
            builder.setExtraSDKVersion("SDK_TY_" + versionName);
        }
        builder.setMiGameDeviceID(MiGameDeviceID.getGameDeviceID(context));
        // String.valueOf turns a null version name into the text "null", so this field is set even
        // when the package version is missing.
        builder.setSafeCenterVer(String.valueOf(RequestHelper.getVersionName(context, "com.miui.securitycenter")));

        PacketData data = null;
        if (ExtraConfig.isMilink()) {
            // When this branch is taken, data stays null. After the unavailable notice, execution
            // therefore continues into the HTTP fallback below.
            if (!MiLinkManager.getInstance().isConnected() || TextUtils.isEmpty("gamesdk.account.init")) {
                RequestHelper.getHandler().post(new SdkInitUnavailableNotifier(this));
            } else {
                try {
                    data = MiLinkManager.getInstance().sendMessage("gamesdk.account.init", builder.build());
                    if (data != null) {
                        LoginProto.SdkInitRsp response = LoginProto.SdkInitRsp.parseFrom(data.getData());
                        final String body = new JsonFormat().printToString(response);
                        Logger.debug("MiDJSdk", "resp body :\n" + body);
                        JSONObject json = new JSONObject(body);
                        // processInitResult sees every parsed reply, rejected ones included,
                        // because it runs before the retCode check.
                        RequestHelper.processInitResult(json, null);
                        // optString yields an empty string when retCode is missing, and that also
                        // counts as a rejection below.
                        String retCode = json.optString("retCode");
                        // init rejected by the server: terminate the process
                        if (!"200".equals(retCode)) {
                            Log.e("error", retCode);
                            // onInitFailed runs before System.exit, and the success notice below
                            // is never reached for a rejected reply.
                            AntiUtil.onInitFailed();
                            System.exit(0);
                        }

                        RequestHelper.getHandler().post(new SdkInitSuccessNotifier(this, body));
                    } else {
                        RequestHelper.getHandler().post(new SdkInitNullNotifier(this));
                    }
                } catch (Exception e) {
                    // Protobuf and JSON parse errors also land here, and they are reported with
                    // the same network-error message as a null reply.
                    e.printStackTrace();
                    RequestHelper.getHandler().post(new SdkInitExceptionNotifier(this));
                }

                // Finish is posted even when an exception or a null packet occurred; it ends the
                // init, so no HTTP fallback follows.
                RequestHelper.getHandler().post(new SdkInitFinishNotifier(this));
                return;
            }
        }

        // Reached when MiLink is disabled or unavailable. builder.build() is called again
        // here, which is fine because builder is not changed in between.
        if (data == null) {
            try {
                // The HTTP body is built from the same protobuf message, with appKey and devAppId
                // passed alongside it.
                String body = RequestHelper.buildSdkInitBody(builder.build(), appKey, devAppId);
                // The callback is handed to sendPostBytes directly, so none of the SdkInit
                // notifiers run on this path.
                RequestHelper.sendPostBytes(callback, URLConfig.LOGIN_URL_INIT, body.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support. If this catch did fire, the
                // callback would receive no notice.
                e.printStackTrace();
            }
        }
    }
}
