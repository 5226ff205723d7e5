/*
 * Stand-in for the game-service SDK's anti-addiction part (no registry serves it): the states a report can lead to. See README.
 */
package com.xiaomi.gamecenter.sdk.anti;

public enum AntiState {
    STATE_20_MIN_LEFT(1, "今日游戏时间还剩20分钟"),
    STATE_10_MIN_LEFT(2, "今日游戏时间还剩10分钟"),
    STATE_5_MIN_LEFT(3, "今日游戏时间还剩5分钟"),
    STATE_NO_TIME_LEFT(4, "今日游戏时间已用完"),
    STATE_VISITOR_NO_TIME_LEFT(5, "游客今日游戏时间已用完"),
    STATE_20_MIN_TO_10_PM(6, "距22点还有20分钟"),
    STATE_10_MIN_TO_10_PM(7, "距22点还有10分钟"),
    STATE_5_MIN_TO_10_PM(8, "距22点还有5分钟"),
    STATE_CAN_NOT_PLAY(9, "当前时段不能游戏");

    public final int value;
    public final String message;

    AntiState(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    // null for a value no state has
    public static AntiState fromValue(int value) {
        for (AntiState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return null;
    }
}
