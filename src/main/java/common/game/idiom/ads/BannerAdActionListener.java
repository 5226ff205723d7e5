package common.game.idiom.ads;

import android.util.Log;

import com.mellator.idiom.activity.AdAcitvity;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

/**
 * A shown banner's callbacks; a dismissed banner is dropped so the next round loads another.
 */
public class BannerAdActionListener implements MMBannerAd.AdBannerActionListener {
    public AdAcitvity activity;

    public BannerAdActionListener(AdAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow() {
        Log.i("AdAcitvity", "banner shown");
    }

    @Override
    public void onAdClick() {
        Log.i("AdAcitvity", "banner clicked");
    }

    @Override
    public void onAdDismissed() {
        activity.bannerContainer.removeAllViews();
        activity.bannerAd = null;
    }
}
