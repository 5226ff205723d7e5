/*
 * Stand-in for the ad SDK (no registry serves it): ads load at once on the main thread and show
 * plainly. See README.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoaded(MMRewardVideoAd ad);

        void onRewardVideoAdLoadError(MMAdError error);
    }

    public Application application;
    public String adId;

    public MMAdRewardVideo(Application application, String adId) {
        this.application = application;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        if (config.rewardVideoActivity == null) {
            listener.onRewardVideoAdLoadError(new MMAdError(-1));
            return;
        }
        listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
    }
}
