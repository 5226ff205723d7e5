/*
 * Builds form-encoded request bodies, sends them by HTTP POST and hands the outcome to a
 * RequestCallback on the main thread. Package versions are read through the PackageManager. The
 * init answer is stored in SharedPreferences, and the static context set at init is the fallback
 * whenever no context is given. The init and V3 login builders fill an ordered map, and formBody
 * turns that map into text. sendPostBytes blocks the caller during the exchange, then posts one
 * result notifier and one finish notifier to the main looper.
 */
package com.xiaomi.hy.dj.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.wali.basetool.io.QHttpResponse;

import com.xiaomi.gamecenter.sdk.pbformat.JsonFormat;
import com.xiaomi.hy.dj.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xiaomi.gamecenter.milink.msg.LoginProto;

/**
 * What the request tasks share: the main-thread handler their notifiers post to, the SDK's
 * context, package versions, the HTTP request bodies and the HTTP POST itself.
 */
public class RequestHelper {
    /**
     * Used for both the connect timeout and the read timeout, so a stalled POST can take about
     * 15000 + 15000 ms before it fails.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * Set by the SDK's init.
     */
    public static Context context;

    /**
     * A new Handler on every call, but each one feeds the same main-thread queue, so runnables
     * posted in order run in that order.
     */
    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static Context getContext() {
        return context;
    }

    // 0 when the package is not installed
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null ? info.versionCode : 0;
    }

    // null when the package is not installed
    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info != null ? info.versionName : null;
    }

    /**
     * Any exception, including a package that is not installed, becomes null, which the two
     * version getters turn into 0 or null.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps the init answer in the SDK's preferences (of the SDK's context when none is given).
     */
    public static void processInitResult(JSONObject result, Context context) {
        // Needs either the given context or the one set at init; the JSON text replaces any
        // earlier value under init, and apply writes it asynchronously.
        Context ctx = context != null ? context : getContext();
        ctx.getSharedPreferences("MiDJSdk", Context.MODE_PRIVATE).edit().putString("init", result.toString()).apply();
    }

    /**
     * The init request as JSON in a form body, signed with the app key.
     */
    public static String buildSdkInitBody(LoginProto.SdkInitReq req, String appKey, String devAppId) {
        // The sign covers exactly this string, so the same printed JSON is used both for the sign
        // and for the data field.
        String data = new JsonFormat().printToString(req);
        // A LinkedHashMap keeps the body in insertion order: devAppId, data, sign.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("devAppId", devAppId);
        params.put("data", data);
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // MD5 of the JSON followed directly by the app key, as lowercase hex. BigInteger with
            // signum 1 keeps the value positive but drops leading zero bytes, and %032x pads it
            // back to 32 digits. When MD5 is unavailable the body is sent without a sign.
            params.put("sign", String.format("%032x", new BigInteger(1, md5.digest((data + appKey).getBytes(StandardCharsets.UTF_8)))));
        } catch (NoSuchAlgorithmException e) {
            Logger.printStackTrace(e);
        }
        return formBody(params);
    }

    /**
     * The V3 login form body; empty values are left out.
     */
    public static String buildLoginV3Body(String devAppId, String fuid, String session, String deviceNo, String channel,
                                          String imei, String deviceInfo, String sdkVersion, String ua,
                                          String currentChannel, String imeiMd5, String firstChannel) {
        // Keys and values alternate, so the array must keep an even length for the step-2 loop
        // below.
        String[] pairs = {"devAppId", devAppId, "fuid", fuid, "session", session, "deviceNo", deviceNo,
                "channel", channel, "imei", imei, "deviceInfo", deviceInfo, "sdkVersion", sdkVersion, "ua", ua,
                "currentChannel", currentChannel, "imeiMd5", imeiMd5, "firstChannel", firstChannel};
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            // TextUtils.isEmpty treats null and "" alike, so a null imei leaves the imei key out
            // entirely instead of sending imei=.
            if (!TextUtils.isEmpty(pairs[i + 1])) {
                params.put(pairs[i], pairs[i + 1]);
            }
        }
        return formBody(params);
    }

    /**
     * Only values are URL-encoded (UTF-8) and keys go in as they are; for example, a map of a to
     * "x y" and b to "1&2" gives a=x+y&b=1%262. A null value becomes the text null through
     * String.valueOf.
     */
    private static String formBody(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.printStackTrace(e);
        }
        return body.toString();
    }

    /**
     * Blocks the calling thread for the whole exchange, because sendPostBytes runs the network I/O
     * on that thread.
     */
    public static void doPost(Map params, RequestCallback callback, String url) {
        sendPostBytes(callback, url, formBody(params).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * POSTs the bytes on the calling thread; the result reaches the callback on the handler: the
     * body, or an error (no answer / a code other than 200), then onFinish.
     */
    public static void sendPostBytes(RequestCallback callback, String url, byte[] data) {
        QHttpResponse response = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // With output enabled and no method set, HttpURLConnection sends a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Closing the stream before getResponseCode matters, because that call sends the
            // request and waits for the answer.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data);
            }
            int code = conn.getResponseCode();
            // Codes of 400 and above hand their body through getErrorStream, which can be null,
            // and the loop checks for that; a 2xx or 3xx other than 200 still has its body read
            // but is reported as a code error.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // A response exists only after a full read; an IOException at any step leaves it null.
            response = new QHttpResponse(code, body.toByteArray());
            conn.disconnect();
        } catch (IOException e) {
            Logger.printStackTrace(e);
        }

        Handler handler = getHandler();
        // Exactly one of three notifiers is posted, followed by ResponseFinishNotifier, so
        // onFinish always runs after onSuccess or onError; a 404, for example, posts the
        // code-error notifier and then the finish notifier.
        if (response == null) {
            handler.post(new HttpResponseErrorNotifier(callback, response));
        } else if (response.getResponseCode() != HttpURLConnection.HTTP_OK) {
            handler.post(new HttpResponseCodeErrorNotifier(callback, response));
        } else {
            // The body is decoded as UTF-8 whatever charset the server declares.
            handler.post(new ResponseSuccessNotifier(callback, new String(response.body, StandardCharsets.UTF_8)));
        }
        handler.post(new ResponseFinishNotifier(callback));
    }
}
