/*
 * Loads a rewarded video ad through the mediation SDK and publishes the result through two
 * LiveData fields for the UI to observe. The constructor creates and initialises one ad loader
 * against the application. showRewardVideo builds a fixed configuration, attaches the activity
 * held in rewardActivity and starts a load with the shared listener. The listener posts a loaded
 * ad to rewardVideoAd and any failure to adError.
 */
package com.mellator.idiom.model;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoAdViewModel extends AndroidViewModel {
    public MMAdRewardVideo rewardVideo;

    public MutableLiveData<MMRewardVideoAd> rewardVideoAd = new MutableLiveData<>();
    public MutableLiveData<MMAdError> adError = new MutableLiveData<>();
    /**
     * Must be set before showRewardVideo, because it is passed to the ad config as the reward
     * video activity; showRewardVideo then drops it, so the view model holds no activity.
     */
    public Activity rewardActivity;

    public MMAdRewardVideo.RewardVideoAdListener rewardListener = new MMAdRewardVideo.RewardVideoAdListener(){

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            adError.setValue(error);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
            // A loaded callback without an ad is turned into an error, so this listener never
            // posts null to rewardVideoAd.
            if (ad != null) {
                rewardVideoAd.setValue(ad);
            } else {
                adError.setValue(new MMAdError(-100));
            }
        }
    };

    public RewardVideoAdViewModel(@NonNull Application application) {
        super(application);
        // The loader is created once per view model and reused by every showRewardVideo call, with
        // the same listener each time.
        rewardVideo = new MMAdRewardVideo(getApplication(), "YOUR_REWARD_VIDEO_AD_ID");
        rewardVideo.onCreate();
    }

    public void showRewardVideo() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // The reward amount, reward name and user id are the same fixed values in every request.
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity(rewardActivity);
        rewardActivity = null;
        rewardVideo.load(adConfig, rewardListener);
    }
}
