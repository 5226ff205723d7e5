/*
 * Stand-in for the game-service SDK's facade (no registry serves it): init runs the project's
 * SdkInitTask, onUserAgreed its AnonymousLoginV3Task; after sign-in it fills AntiCore and starts
 * the project's play-time ReportManager. See README.
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.anti.core.AntiCore;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.ReportManager;
import com.xiaomi.gamecenter.sdk.anti.info.AppInfo;
import com.xiaomi.gamecenter.sdk.anti.info.UserInfo;
import com.xiaomi.gamecenter.sdk.utils.Client;
import com.xiaomi.gamecenter.sdk.utils.MiGameDeviceID;
import com.xiaomi.hy.dj.config.URLConfig;
import com.xiaomi.hy.dj.request.AnonymousLoginV3Task;
import com.xiaomi.hy.dj.request.RequestCallback;
import com.xiaomi.hy.dj.request.RequestHelper;
import com.xiaomi.hy.dj.request.SdkInitTask;
import com.xiaomi.hy.dj.utils.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HyDJ {

    public static final String SDK_VERSION = "SDK_TY_3.0.0";

    private static final HyDJ INSTANCE = new HyDJ();

    // the SDK's requests run one after another, off the main thread
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Application application;
    public String appId;
    public ReportManager reportManager;

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public static void init(Application application, String appId, String appKey, final InitCallback callback) {
        INSTANCE.application = application;
        INSTANCE.appId = appId;
        if (INSTANCE.reportManager != null) {
            INSTANCE.reportManager.release();
        }
        INSTANCE.reportManager = new ReportManager(application);
        RequestHelper.context = application;
        String channel = Client.getChannel(application);
        INSTANCE.executor.execute(new SdkInitTask(application, channel, appId, appKey, application.getPackageName(),
                null, null, SDK_VERSION, DeviceInfo.getDeviceInfo(), channel, channel, null, new RequestCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onInitCompleted();
            }

            @Override
            public void onError(String message) {
                callback.onInitFail(message);
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    public void onUserAgreed(final Activity activity, final SessionReadyCallback callback) {
        final String deviceNo = MiGameDeviceID.getGameDeviceID(activity);
        // the login carries the app id as a number: an id that is none yet (the app's placeholder)
        // is numbered from its text
        final String devAppId = TextUtils.isDigitsOnly(appId) ? appId : String.valueOf(appId.hashCode() & Integer.MAX_VALUE);
        String channel = Client.getChannel(activity);
        executor.execute(new AnonymousLoginV3Task(channel, devAppId, deviceNo, null, null, SDK_VERSION,
                DeviceInfo.getDeviceInfo(), channel, channel, null, URLConfig.LOGIN_URL_ANONYMOUS, new RequestCallback() {
            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject login = new JSONObject(body);
                    if ("200".equals(login.optString("retCode"))) {
                        callback.onSessionReady();
                        startReport(activity, login, deviceNo, devAppId);
                    }
                } catch (JSONException e) {
                    Log.w("HyDJ", "login answer " + body, e);
                }
            }

            @Override
            public void onError(String message) {
                Log.w("HyDJ", "login " + message);
            }

            @Override
            public void onFinish() {
            }
        }));
    }

    // the signed-in (anonymous, so visitor) user's play time is reported from now on
    void startReport(Context context, JSONObject login, String deviceNo, String devAppId) {
        AntiCore core = AntiCore.getInstance();
        UserInfo user = new UserInfo();
        user.fuid = login.optString("fuid");
        user.openSession = login.optString("session");
        user.visitor = true;
        core.setUserInfo(user);
        com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo device = new com.xiaomi.gamecenter.sdk.anti.info.DeviceInfo();
        device.deviceNo = deviceNo;
        device.oaid = Client.OAID;
        device.ua = DeviceInfo.getDeviceInfo();
        core.deviceInfo = device;
        AppInfo app = new AppInfo();
        app.devAppId = devAppId;
        app.singleSdk = true;
        core.appInfo = app;
        core.antiCallback = (packageName, state, result) -> {
            if (state != null) {
                Toast.makeText(application, state.message, Toast.LENGTH_LONG).show();
            }
        };
        reportManager.startReport(context.getPackageName());
    }

    public void onMainActivityDestory(Activity activity) {
        reportManager.stopReport(true);
    }

    public void onTerminate(Application application) {
        reportManager.release();
    }
}
