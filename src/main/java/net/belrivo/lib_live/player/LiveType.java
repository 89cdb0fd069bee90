/*
 * Tells the player whether it plays a live stream or a playback.
 */
package net.belrivo.lib_live.player;

public enum LiveType {
    //直播
    TYPE_LIVING,
    //回放
    TYPE_PLAYBACK,

}
