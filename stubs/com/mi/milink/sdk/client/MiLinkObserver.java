/*
 * . See README.
 */
package com.mi.milink.sdk.client;

public interface MiLinkObserver {
    void onStatusChanged(int status);
}
