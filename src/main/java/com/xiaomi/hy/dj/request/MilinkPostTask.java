/*
 * Posts a parameter map to a URL over MiLink when MiLink is enabled and connected and the URL
 * resolves to a command. Otherwise it hands the same map, callback and URL to
 * RequestHelper.doPost. MiLink results reach the callback through notifiers posted to the
 * RequestHelper handler.
 */
package com.xiaomi.hy.dj.request;

import android.text.TextUtils;

import com.xiaomi.hy.dj.ExtraConfig;
import com.xiaomi.hy.dj.log.Logger;
import com.xiaomi.hy.dj.milink.CommandResolver;
import com.xiaomi.hy.dj.milink.MiLinkManager;
import com.xiaomi.hy.dj.pb.HttpTransfer;

import java.io.IOException;
import java.util.Map;

public final class MilinkPostTask implements Runnable {

    public final String url;
    public final Map params;
    public final RequestCallback callback;

    public MilinkPostTask(String url, Map params, RequestCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpTransfer.ResponseInfo data = null;
        if (ExtraConfig.isMilink()
                && MiLinkManager.getInstance().isConnected()
                && !TextUtils.isEmpty(CommandResolver.resolve(url))) {
            try {
                // Only IOException is caught. It posts an error and returns, so no HTTP retry
                // follows a MiLink failure.
                data = MiLinkManager.getInstance().postRequest(url, null, params);
            } catch (IOException e) {
                e.printStackTrace();
                RequestHelper.getHandler().post(new MilinkPostErrorNotifier(this));
                return;
            }
        }

        // A null response from postRequest leads to the HTTP fallback, not to an error notice.
        if (data != null) {
            String bodyData = data.getBody();
            Logger.error("milink post result-->", bodyData);
            RequestHelper.getHandler().post(new MilinkPostSuccessNotifier(this, bodyData));
        } else {
            // no milink result, fall back to plain http
            RequestHelper.doPost(params, callback, url);
        }
    }
}
