/*
 * Stand-in for the Aliyun (ApsaraVideo) player SDK (com.aliyun.player, not served by any registry;
 * the real SDK is a native player):
 * a media source given by URL. Only the members the app calls, plus the getter the stand-in
 * player reads.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String uri;

    public UrlSource() {
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
