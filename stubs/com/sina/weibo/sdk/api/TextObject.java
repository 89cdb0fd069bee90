/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk; the served io.github.sinaweibosdk:core has
 * another API and needs native libraries that do not load here):
 * the text part of a share. Only the members the app uses.
 */
package com.sina.weibo.sdk.api;

public class TextObject {
    public String title;
    public String text;
    public String actionUrl;

    public TextObject() {
    }
}
