/*
 * Stand-in for the MiLink channel client (no registry serves it): the channel's status
 * observer. See README.
 */
package com.mi.milink.sdk.client;

public interface MiLinkObserver {
    void onStatusChanged(int status);
}
