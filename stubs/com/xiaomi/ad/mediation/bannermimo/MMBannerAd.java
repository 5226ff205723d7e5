/*
 * Stand-in for the ad SDK (no registry serves it): ads load at once on the main thread and show
 * plainly. See README.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();
    }

    public MMAdConfig config;
    public TextView view;

    public MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    /** Adds a plain banner to the configured container; a tap on it counts as a click. */
    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.bannerContainer;
        view = new TextView(container.getContext());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setTextColor(Color.BLACK);
        view.setOnClickListener(v -> listener.onAdClick());
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
