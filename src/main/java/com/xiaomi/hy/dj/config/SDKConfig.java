package com.xiaomi.hy.dj.config;

public class SDKConfig {

    /**
     * Whether URLConfig starts with the test servers' addresses; read once when URLConfig loads.
     */
    public static boolean isTestUrl = false;
}
