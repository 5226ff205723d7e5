/*
 * Stand-in for the ad SDK (no registry serves it): ads load at once on the main thread and show
 * plainly. See README.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
    public String name;
    public int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
