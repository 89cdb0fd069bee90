/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * a player info event. The stand-in player reports none. Only the members the app calls.
 */
package com.aliyun.player.bean;

public class InfoBean {
    /**
     * Never set here, so getCode gives null and getExtraValue gives 0.
     */
    private InfoCode code;
    private long extraValue;

    public InfoCode getCode() {
        return code;
    }

    /** For CurrentPosition/BufferedPosition: the position in ms. */
    public long getExtraValue() {
        return extraValue;
    }
}
