/*
 * Stand-in for the game service behind the MiLink channel (no registry serves it): answers account
 * init, both anonymous logins (id and session made from the device number), the play-time report
 * (each user's time of the day against a daily limit setting) and carries out HttpTransfer
 * requests over HTTP to the URL they name. See README.
 */
package com.mi.milink.sdk.service;

import com.mi.milink.sdk.aidl.PacketData;
import com.xiaomi.gamecenter.sdk.anti.core.proto.AntiAddiction;
import com.xiaomi.hy.dj.pb.AnonymousLogin;
import com.xiaomi.hy.dj.pb.AnonymousLoginV3;
import com.xiaomi.hy.dj.pb.HttpTransfer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.xiaomi.gamecenter.milink.msg.LoginProto;

public class GameService {

    // setting: a user's play time per day
    public static long dailyLimitMillis = 90 * 60000L;

    // fuid -> {start of the day counted, play time that day}
    public final Map<Long, long[]> playTime = new HashMap<>();

    // the answer, or null when the request cannot be read or carried out
    public synchronized PacketData handle(PacketData packet) {
        byte[] answer;
        try {
            switch (packet.getCommand()) {
                case "gamesdk.account.init":
                    LoginProto.SdkInitReq init = LoginProto.SdkInitReq.parseFrom(packet.getData());
                    answer = LoginProto.SdkInitRsp.newBuilder().setRetCode(200).setDevAppId(init.getDevAppId())
                            .setPackageName(init.getPackageName()).build().toByteArray();
                    break;
                case "gamesdk.account.anonymouslogin":
                    long fuid = fuid(AnonymousLogin.AnonymousLoginReq.parseFrom(packet.getData()).getDeviceNo());
                    answer = AnonymousLogin.AnonymousLoginRsp.newBuilder().setRetCode(200).setFuid(fuid)
                            .setSession(session(fuid)).build().toByteArray();
                    break;
                case "gamesdk.account.anonymouslogin.v3":
                    long fuidV3 = fuid(AnonymousLoginV3.AnonymousLoginV3Req.parseFrom(packet.getData()).getDeviceNo());
                    answer = AnonymousLoginV3.AnonymousLoginV3Rsp.newBuilder().setRetCode(200).setFuid(fuidV3)
                            .setSession(session(fuidV3)).build().toByteArray();
                    break;
                case "migc.anti.addiction.timereport":
                    answer = timeReport(AntiAddiction.TimeReportReq.parseFrom(packet.getData()));
                    break;
                default:
                    answer = http(HttpTransfer.RequestInfo.parseFrom(packet.getData()));
            }
        } catch (IOException e) {
            return null;
        }
        PacketData response = new PacketData();
        response.setCommand(packet.getCommand());
        response.setData(answer);
        return response;
    }

    static long fuid(String deviceNo) {
        return UUID.nameUUIDFromBytes(deviceNo.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & Long.MAX_VALUE;
    }

    static String session(long fuid) {
        return Long.toHexString(fuid) + "-" + Long.toHexString(System.currentTimeMillis());
    }

    // adds the time since the answer the client names and the time it kept offline
    byte[] timeReport(AntiAddiction.TimeReportReq req) {
        long now = System.currentTimeMillis();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long dayStart = day.getTimeInMillis();
        long[] user = playTime.get(req.getFuid());
        if (user == null || user[0] != dayStart) {
            user = new long[]{dayStart, 0L};
            playTime.put(req.getFuid(), user);
        }
        if (req.getServerTimeStamp() >= dayStart) {
            user[1] += now - req.getServerTimeStamp();
        }
        user[1] += req.getDeltaTime();
        AntiAddiction.TimeReportRsp.Builder rsp = AntiAddiction.TimeReportRsp.newBuilder()
                .setServerTimeStamp(now).setTotalMillis(dailyLimitMillis);
        if (user[1] < dailyLimitMillis) {
            rsp.setRetCode(200).setLeftMillis(dailyLimitMillis - user[1]);
        } else {
            // limit type 1: a visitor's time, 2: a user's time of the day
            rsp.setRetCode(6001).setLimitType(req.getVisitor() == 1 ? 1 : 2);
        }
        return rsp.build().toByteArray();
    }

    byte[] http(HttpTransfer.RequestInfo req) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
        for (HttpTransfer.NameValuePair header : req.getHeadersList()) {
            conn.setRequestProperty(header.getName(), header.getValue());
        }
        if (req.getMethod() == 1) {
            StringBuilder form = new StringBuilder();
            for (HttpTransfer.NameValuePair param : req.getParamsList()) {
                form.append(form.length() > 0 ? "&" : "").append(param.getName()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            byte[] sent = req.getParamsCount() > 0 ? form.toString().getBytes(StandardCharsets.UTF_8) : req.getByteArrayEntity().toByteArray();
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(sent);
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        conn.disconnect();
        return HttpTransfer.ResponseInfo.newBuilder().setCode(code).setBody(body.toString("UTF-8")).build().toByteArray();
    }
}
