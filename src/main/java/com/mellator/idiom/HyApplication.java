/*
 * Process-wide application object that installs MultiDex before anything else runs, then in
 * onCreate publishes static references to itself and its context and creates the shared
 * activityList that BaseAcitvity reads on every resume and pause. It also starts HyDJ and
 * MiMoNewSdk, whose callbacks only log.
 */
package com.mellator.idiom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.xiaomi.R;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;

import java.util.ArrayList;
import java.util.List;

public class HyApplication extends Application {

    /**
     * Both statics stay null until onCreate runs; the platform creates the Application before any
     * activity, so the activities' accesses find them set.
     */
    public static Context appContext;
    public List<Activity> activityList;
    public static HyApplication instance;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so the secondary dex files are loaded before onCreate or any
        // class stored in them is touched.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
        this.appContext = getApplicationContext();
        activityList = new ArrayList<>();
        // A failed init is only logged and does not stop onCreate, so the MiMoNewSdk init below
        // runs either way.
        HyDJ.init(this, "YOUR_APP_ID", "YOUR_APP_KEY", new InitCallback() {
            @Override
            public void onInitCompleted() {
                Log.i("HyApplication", " WKApplication init completed.");
            }

            @Override
            public void onInitFail(String s) {
                Log.i("HyApplication", " init fail. " + s);
            }
        });
        // Debug and staging both off selects the production configuration; the display name comes
        // from the app_name string resource.
        MiMoNewSdk.init(this, "YOUR_APP_ID", this.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder().setDebug(false).setStaging(false).build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onFailed(int code) {
                        Log.i("HyApplication", "mediation config init failed " + code);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i("HyApplication", "mediation config init success");
                    }
                });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The platform calls onTerminate only in emulated processes, so this shutdown call should
        // not be counted on for real devices.
        HyDJ.getInstance().onTerminate(this);
    }

}
