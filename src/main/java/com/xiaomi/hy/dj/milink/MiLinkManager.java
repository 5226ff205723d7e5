/*
 * Tunnels HTTP-style requests and raw protobuf messages through a MiLink channel client held by
 * one lazily created shared instance. The constructor registers a status observer and an event
 * listener, starts the channel, then blocks up to five seconds until the observer reports the
 * service as bound. The connected flag and the lock object are shared between that waiting thread
 * and the observer callback. Each request becomes an HttpTransfer.RequestInfo or a raw PacketData,
 * its command is derived from the URL by CommandResolver, and it is sent synchronously with a
 * 15-second timeout. A reply is parsed back into HttpTransfer.ResponseInfo, and no reply gives
 * null.
 */
package com.xiaomi.hy.dj.milink;

import android.text.TextUtils;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.mi.milink.sdk.aidl.PacketData;
import com.mi.milink.sdk.client.MiLinkChannelClient;
import com.mi.milink.sdk.client.MiLinkObserver;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.pb.HttpTransfer;

import java.net.URLEncoder;
import java.util.Map;

public class MiLinkManager {
    private static final String TAG = "MiDJSdk.MiLinkManager";

    private static final int METHOD_GET = 0;
    private static final int METHOD_POST = 1;

    private static final int PROTOCOL_HTTP = 0;
    private static final int PROTOCOL_HTTPS = 1;

    /**
     * Every send in this class uses this timeout.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * This field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built manager.
     */
    private static volatile MiLinkManager instance;
    public MiLinkChannelClient milinkClient;
    /**
     * The observer writes this under lock. Being volatile, it can also be read without the lock by
     * isConnected and the fast path in waitForConnected.
     */
    private volatile boolean connected;
    private long startTime = 0L;

    public boolean isConnected() {
        return connected;
    }

    /**
     * This zero-length array is only a monitor, shared by waitForConnected and the observer's
     * notifyAll.
     */
    private byte[] lock = new byte[0];

    // Waits up to 5 seconds for the channel to report a connection.
    private boolean waitForConnected() {
        if (connected) {
            return connected;
        }
        synchronized (lock) {
            try {
                // The check is repeated under the lock so a status change between the first check
                // and wait() is not missed. Any status change wakes the waiter, even one that
                // leaves connected false, so this can return false before five seconds pass.
                if (!connected) {
                    lock.wait(5 * 1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    /**
     * Field initializers run before this body, so lock and milinkObserver already exist when they
     * are registered. Registering before initUseChannelMode ensures the first status change is
     * observed.
     */
    public MiLinkManager() {
        Logger.debug(TAG, "new MiLinkManager start");
        milinkClient = new MiLinkChannelClient();
        milinkClient.setMilinkStateObserver(milinkObserver);
        milinkClient.setEventListener(new MiLinkEventListener(this));
        startTime = System.currentTimeMillis();
        milinkClient.initUseChannelMode();
        // The result is ignored, so construction finishes even when the channel is not bound.
        waitForConnected();
        Logger.debug(TAG, "new MiLinkManager end");
    }

    /**
     * The first caller holds the class lock while the constructor waits, so threads that call at
     * the same time block up to five seconds too.
     */
    public static MiLinkManager getInstance() {
        if (instance == null) {
            synchronized (MiLinkManager.class) {
                if (instance == null) {
                    instance = new MiLinkManager();
                }
            }
        }
        return instance;
    }

    public MiLinkObserver milinkObserver = new MiLinkObserver() {
        public void onStatusChanged(int status) {
            Logger.debug(TAG, "onStatusChanged:" + status);
            synchronized (lock) {
                // Only STATUS_SERVICE_BOUND counts as connected. Any other status clears the flag
                // and still wakes every waiter.
                connected = (status == MiLinkChannelClient.STATUS_SERVICE_BOUND);
                lock.notifyAll();
            }
        }
    };

    /**
     * Params travel as name/value entries inside the request, not in the URL. A null reply gives
     * null, and unparseable reply bytes throw InvalidProtocolBufferException.
     */
    public HttpTransfer.ResponseInfo postRequest(String url, Map<String, String> headers, Map<String, String> params)
            throws InvalidProtocolBufferException {
        HttpTransfer.RequestInfo.Builder reqBuilder = HttpTransfer.RequestInfo.newBuilder();
        reqBuilder.setUrl(url);
        reqBuilder.setMethod(METHOD_POST);

        // The prefix test is case-sensitive, so a URL starting with "HTTPS" is sent with the HTTP
        // protocol value.
        if (url.startsWith("https")) {
            reqBuilder.setProtocol(PROTOCOL_HTTPS);
        } else {
            reqBuilder.setProtocol(PROTOCOL_HTTP);
        }

        //params
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                reqBuilder.addParams(HttpTransfer.NameValuePair.newBuilder().setName(entry.getKey()).setValue(entry.getValue()).build());
            }
        }
        //headers
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeaders(HttpTransfer.NameValuePair.newBuilder().setName(entry.getKey()).setValue(entry.getValue()).build());
            }
        }

        AbstractMessageLite req = reqBuilder.build();
        String command = CommandResolver.resolve(url);
        // Requests and responses are logged at warn level, so they appear only while the warn
        // switch is on.
        Logger.warn(TAG, command + " req " + req);

        PacketData packet = new PacketData();
        packet.setCommand(command);
        packet.setData(req.toByteArray());
        PacketData response = milinkClient.sendDataBySimpleChannel(packet, TIMEOUT_MS);
        HttpTransfer.ResponseInfo responseInfo = (response != null) ? HttpTransfer.ResponseInfo.parseFrom(response.getData()) : null;
        Logger.warn(TAG, command + " resp " + responseInfo);
        return responseInfo;

    }

    public HttpTransfer.ResponseInfo getRequest(String url, Map<String, String> headers, Map<String, String> params)
            throws InvalidProtocolBufferException {
        HttpTransfer.RequestInfo.Builder reqBuilder = HttpTransfer.RequestInfo.newBuilder();
        reqBuilder.setMethod(METHOD_GET);

        if (url.startsWith("https")) {
            reqBuilder.setProtocol(PROTOCOL_HTTPS);
        } else {
            reqBuilder.setProtocol(PROTOCOL_HTTP);
        }

        //params, appended to the url as a query string
        if (params != null && params.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append("&");
                }
                stringBuilder.append(entry.getKey());
                stringBuilder.append("=");
                try {
                    stringBuilder.append(URLEncoder.encode(entry.getValue(),"UTF-8"));
                } catch (Exception ignore) {
                    stringBuilder.append("");
                }
            }

            if (!stringBuilder.toString().equals("") && !stringBuilder.toString().equals("?")) {
                url = url + (url.contains("?") ? "&" : "?") + stringBuilder.toString();
            }

        }
        // The URL is set only after the query is appended, so CommandResolver below sees the full
        // URL with its query, unlike the POST methods.
        reqBuilder.setUrl(url);

        //headers
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeaders(HttpTransfer.NameValuePair.newBuilder().setName(entry.getKey()).setValue(entry.getValue()).build());
            }
        }
        AbstractMessageLite req = reqBuilder.build();
        PacketData packet = new PacketData();
        packet.setCommand(CommandResolver.resolve(url));
        packet.setData(req.toByteArray());
        // GET requests and sendMessage mark packets as cacheable, and the POST methods do not.
        packet.setNeedCached(true);
        PacketData response = milinkClient.sendDataBySimpleChannel(packet, TIMEOUT_MS);
        return (response != null) ? HttpTransfer.ResponseInfo.parseFrom(response.getData()) : null;

    }

    /**
     * The packet is passed straight to the channel with the shared timeout, without logging or
     * conversion.
     */
    public PacketData sendPacket(PacketData packet) {
        return milinkClient.sendDataBySimpleChannel(packet,TIMEOUT_MS);
    }

    /**
     * Nothing is sent when msg is null or the command is empty, and the reply packet is returned
     * unparsed.
     */
    public PacketData sendMessage(String reqCmd, GeneratedMessage msg) {
        if (msg == null || TextUtils.isEmpty(reqCmd)) {
            return null;
        }
        Logger.warn(TAG,reqCmd + " req " + msg);
        PacketData packet = new PacketData();
        packet.setCommand(reqCmd);
        packet.setData(msg.toByteArray());
        packet.setNeedCached(true);
        PacketData response = milinkClient.sendDataBySimpleChannel(packet,TIMEOUT_MS);
        Logger.warn(TAG,reqCmd + " resp " + response);
        return response;
    }

    public HttpTransfer.ResponseInfo postBytes(String url, Map<String, String> headers, byte[] postData)
            throws InvalidProtocolBufferException {
        HttpTransfer.RequestInfo.Builder reqBuilder = HttpTransfer.RequestInfo.newBuilder();
        reqBuilder.setUrl(url);
        reqBuilder.setMethod(METHOD_POST);

        if (url.startsWith("https")) {
            reqBuilder.setProtocol(PROTOCOL_HTTPS);
        } else {
            reqBuilder.setProtocol(PROTOCOL_HTTP);
        }

        // The body is attached only when it has at least one byte. This method sends no params and
        // does not mark the packet as cacheable.
        if (postData != null && postData.length > 0) {
            reqBuilder.setByteArrayEntity(ByteString.copyFrom(postData));
        }

        //headers
        if (headers != null && headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                reqBuilder.addHeaders(HttpTransfer.NameValuePair.newBuilder().setName(entry.getKey()).setValue(entry.getValue()).build());
            }
        }

        AbstractMessageLite req = reqBuilder.build();

        PacketData packet = new PacketData();
        packet.setCommand(CommandResolver.resolve(url));
        packet.setData(req.toByteArray());
        PacketData response = milinkClient.sendDataBySimpleChannel(packet, TIMEOUT_MS);

        return (response != null) ? HttpTransfer.ResponseInfo.parseFrom(response.getData()) : null;

    }
}
