/*
 * Base for the game screens that show ads and hold the coin balance. It is its own LifecycleOwner,
 * backed by lifecycleRegistry, so it can observe the LiveData of RewardVideoAdViewModel. While
 * resumed, a handler message loop checks every 10 seconds and loads a banner into bannerContainer
 * while none is held. Reward videos are requested through a fresh view model and shown when its
 * LiveData delivers an ad, with rewardAdLoading blocking overlapping requests. The coin store
 * dialog pays through the reward video or the rating option, and every change to coins goes
 * through changeCoins.
 */
package com.mellator.idiom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ReportFragment;
import androidx.lifecycle.ViewModelProvider;

import com.glwl.idiom.mi.R;
import com.mellator.idiom.model.RewardVideoAdViewModel;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import animation.AnimationFactory;
import app.dialog.ItemDialogFragment;
import app.idiom.core.manager.AppPrefs;
import common.game.idiom.ads.BannerAdActionListener;

import java.util.List;

public class AdAcitvity extends BaseAcitvity implements LifecycleOwner {
    public ViewGroup bannerContainer;
    public MMAdBanner bannerAdLoader = null;
    public RewardVideoAdViewModel rewardVideoViewModel;
    public MMBannerAd bannerAd;
    public boolean rewardAdLoading;
    /**
     * This registry is what observe(this, ...) watches; LiveData delivers only while it is at
     * least STARTED.
     */
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public Activity activity;

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the lifecycle library's reporting fragment, which moves lifecycleRegistry through
        // its states as this activity's callbacks fire; without it the registry stays INITIALIZED
        // and the reward video observers would never receive a value.
        ReportFragment.injectIfNeededIn(this);
    }

    /**
     * Created on the main thread with the activity, so messages run on the UI thread. Message 1
     * tries a banner load only while bannerAd is null, then reposts itself; resuming at t=0 gives
     * checks at 10 s, 20 s, 30 s and onward until pause.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                if(bannerAd==null){
                    loadBannerAd();
                }
                sendEmptyMessageDelayed(1, 1000*10);
            }

        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bannerAd!=null){
            // Frees the banner that was shown; a failed or empty load leaves bannerAd null and
            // nothing to free.
            bannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing null removes every pending message, which ends the banner loop while the screen
        // is in the background.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pause clears the queue, so each resume starts exactly one loop, whose first attempt
        // comes 10 seconds later.
        handler.sendEmptyMessageDelayed(1, 1000*10);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Marks the registry CREATED before the state is saved, so observers count as inactive and
        // no ad is shown after the state has been saved.
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        super.onSaveInstanceState(outState);
    }


    /**
     * Requires bannerContainer to have been set by the subclass before the first message fires.
     * The loader is made once and reused, and the container is emptied before each load so only
     * one banner shows.
     */
    public void loadBannerAd() {
        if (bannerAdLoader == null) {
            bannerAdLoader = new MMAdBanner(getApplication(), "YOUR_BANNER_AD_ID");
            bannerAdLoader.onCreate();
        }
        bannerContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerContainer(bannerContainer);
        adConfig.setBannerActivity(this);
        bannerAdLoader.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {
                // Only logs; the next handler tick retries because bannerAd is still null.
                Log.i("AdAcitvity","error:"+mmAdError.toString());
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                // Only the first ad is used; an empty or null list leaves bannerAd null so the
                // loop tries again.
                if(list!=null&&list.size()>0){
                    bannerAd=list.get(0);
                    bannerAd.show(new BannerAdActionListener(AdAcitvity.this));
                }
            }
        });

    }


    /**
     * 播放激励式广告
     *
     * @param rewardActivity 调用显示广告activity，建议是当前的activity
     */
    public void showRewardVideoAd(final Activity rewardActivity,
                                  final MMRewardVideoAd.RewardVideoAdInteractionListener interactionListener) {
        // A request already in flight makes later taps return at once; the flag is cleared only by
        // the success or error observer.
        if (rewardAdLoading) {
            return;
        }

        this.activity = rewardActivity;

        rewardAdLoading = true;
        // The factory builds a new view model on each call rather than taking one from a
        // ViewModelProvider store, so every request gets fresh LiveData and its own pair of
        // observers.
        rewardVideoViewModel = new ViewModelProvider.AndroidViewModelFactory(getApplication())
                .create(RewardVideoAdViewModel.class);
        rewardVideoViewModel.rewardActivity = rewardActivity;
        rewardVideoViewModel.showRewardVideo();
        // The load starts before this observer is added; LiveData hands its latest value to an
        // observer once it becomes active, so a quick result is still received.
        rewardVideoViewModel.rewardVideoAd.observe(this, new Observer<MMRewardVideoAd>() {
            @Override
            public void onChanged(@Nullable MMRewardVideoAd mmRewardVideoAd) {
                // The null check is needed because onAdShown sets the value back to null, which
                // calls this observer again.
                if (mmRewardVideoAd != null) {
                    Log.i("AdAcitvity","onChanged SUCCESS");
                    // The listener is attached before showAd so the shown and reward callbacks
                    // reach the caller.
                    rewardVideoViewModel.rewardVideoAd.getValue().setInteractionListener(interactionListener);
                    rewardVideoViewModel.rewardVideoAd.getValue().showAd(rewardActivity);
                    rewardAdLoading=false;
                }
            }
        });
        rewardVideoViewModel.adError.observe(this, new Observer<MMAdError>() {
            @Override
            public void onChanged(@Nullable MMAdError mmAdError) {
                Log.i("AdAcitvity","onChanged "+mmAdError.toString());
                // Clearing the flag on error lets the next tap start a new request.
                rewardAdLoading=false;
            }
        });

    }

    /** The player's coins and where the game screen shows them. */
    public int coins;
    public TextView coinText;

    public void addCoins(int val) {
        // Adding and spending share changeCoins and differ only in the sign and the sound, e.g.
        // spendCoins(30) on 100 coins gives 70.
        changeCoins(val, soundManager.coinAddSoundId);
    }

    public void spendCoins(int val) {
        changeCoins(-val, soundManager.coinSubtractSoundId);
    }

    /** Saves the new total before showing it, so the stored balance matches what is shown. */
    public void changeCoins(int val, int soundId) {
        coins += val;
        AppPrefs.getInstance(this).saveCoins(coins);
        // The int is made into a String because setText(int) would read it as a resource ID;
        // coinText must be set by the subclass before any change.
        coinText.setText("" + coins);
        coinText.startAnimation(AnimationFactory.getInstance(this).scaleBig);
        soundManager.play(soundId);
    }

    /**
     * 金币不足 store of the game screens: 看视频 pays through the reward video, 好评 (offered once)
     * pays 500 and opens the market.
     */
    public void showStoreDialog() {
        // Each of the three IDs is made clickable; cancel_tv matches no case and only closes the
        // dialog.
        ItemDialogFragment df = ItemDialogFragment.newInstance(this, R.layout.dialog_jinbibuzu, new int[]{R.id.read_video, R.id.haoping, R.id.cancel_tv});
        df.listener = new ItemDialogFragment.OnItemClickListener() {
            @Override
            public void onItemClick(View layout, int id, ItemDialogFragment dialog) {
                switch (id) {
                    case R.id.read_video:
                        showRewardVideoAd(AdAcitvity.this, new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                            }

                            @Override
                            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                            }

                            @Override
                            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                                Log.i("AdAcitvity", "onAdError " + mmAdError.toString());
                            }

                            // The reward callback alone pays the 50 coins.
                            @Override
                            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                                addCoins(50);
                            }

                            @Override
                            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                                // Drops the held ad once it is shown, so the LiveData no longer
                                // keeps a reference to a used ad.
                                rewardVideoViewModel.rewardVideoAd.setValue(null);
                            }

                            @Override
                            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                            }

                            @Override
                            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                            }
                        });
                        break;
                    case R.id.haoping:
                        // The praised flag is saved before leaving for the market, so the rating
                        // option stays hidden the next time the store opens.
                        AppPrefs.getInstance(AdAcitvity.this).setPraised(true);
                        openAppMarket();
                        // The 500 coins are paid as soon as the market is opened, whether or not a
                        // rating follows.
                        addCoins(500);
                        break;
                }
                // Runs for every clicked ID, so the dialog always closes after a choice, even
                // while a reward video is still loading.
                dialog.dismiss();
            }
        };
        // The rating button and its tip are shown only while isPraised is false, which limits the
        // 500-coin reward to one payout.
        if (!AppPrefs.getInstance(this).isPraised()) {
            df.showView(R.id.haoping);
            df.showView(R.id.haoping_tips);
        }
        df.showDialog();
    }
}
