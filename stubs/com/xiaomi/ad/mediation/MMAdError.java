/*
 * Stand-in for the ad SDK (no registry serves it): ads load at once on the main thread and show
 * plainly. See README.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + "}";
    }
}
