/*
 * Stand-in for the game-service SDK (no registry serves it). See README.
 */
package com.xiaomi.hy.dj;

public interface InitCallback {
    void onInitCompleted();

    void onInitFail(String message);
}
