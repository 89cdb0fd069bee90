/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * the player made by AliPlayerFactory.
 */
package com.aliyun.player;

public interface AliPlayer extends IPlayer {
}
