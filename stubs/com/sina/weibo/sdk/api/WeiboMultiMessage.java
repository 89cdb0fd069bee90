/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk; the served io.github.sinaweibosdk:core has
 * another API and needs native libraries that do not load here):
 * a share: text and/or image. Only the members the app uses.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;

    public WeiboMultiMessage() {
    }
}
