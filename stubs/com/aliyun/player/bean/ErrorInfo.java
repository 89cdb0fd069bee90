/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * a player error. The stand-in player never reports one. Only the members the app calls.
 */
package com.aliyun.player.bean;

public class ErrorInfo {
    /**
     * Never set here, so getCode always gives null.
     */
    private ErrorCode code;

    public ErrorCode getCode() {
        return code;
    }
}
