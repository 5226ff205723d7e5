/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it): the signed-in user. See README.
 */
package com.xiaomi.gamecenter.sdk.anti.info;

public class UserInfo {
    public String fuid;
    public String openSession;
    public String openId;
    public boolean visitor;
    // exempt users are not reported
    public boolean exempt;

    public String getFuid() {
        return fuid;
    }

    public String getOpenSession() {
        return openSession;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean isVisitor() {
        return visitor;
    }

    public boolean isExempt() {
        return exempt;
    }
}
