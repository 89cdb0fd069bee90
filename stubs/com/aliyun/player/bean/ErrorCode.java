/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * player error codes. The stand-in player never fails, so no code is defined.
 */
package com.aliyun.player.bean;

public enum ErrorCode {
    ;

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
