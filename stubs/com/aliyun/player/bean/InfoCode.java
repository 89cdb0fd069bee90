/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * kinds of player info events. Only the values the app uses.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    AutoPlayStart,
    LoopingStart,
    BufferedPosition,
    CurrentPosition
}
