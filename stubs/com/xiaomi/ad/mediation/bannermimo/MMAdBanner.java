/*
 * Stand-in for the ad SDK (no registry serves it): ads load at once on the main thread and show
 * plainly. See README.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    public Application application;
    public String adId;

    public MMAdBanner(Application application, String adId) {
        this.application = application;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        if (config.bannerContainer == null) {
            listener.onBannerAdLoadError(new MMAdError(-1));
            return;
        }
        listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
    }
}
