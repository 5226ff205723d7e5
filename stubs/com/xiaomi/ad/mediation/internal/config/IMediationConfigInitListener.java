/*
 * Stand-in for the ad SDK (no registry serves it): ads load at once on the main thread and show
 * plainly. See README.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
