/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * makes players. Only the members the app calls.
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new StandInAliPlayer();
    }
}
