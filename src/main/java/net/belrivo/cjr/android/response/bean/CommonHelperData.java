/*
 * Mutable holder for a help entry, filled only through its setters; each field stays null until it
 * is set, so a title-only entry has null content.
 */
package net.belrivo.cjr.android.response.bean;

/**
 * One help entry: a title and, optionally, its answer text. Built locally by HelperDataFactory,
 * not read from JSON.
 */
public class CommonHelperData {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
