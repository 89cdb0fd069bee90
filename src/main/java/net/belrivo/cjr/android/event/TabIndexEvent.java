/*
 * Event carrying a tab position in its public index field.
 */
package net.belrivo.cjr.android.event;

/**
 * tablayout现在的tab index值
 */

public class TabIndexEvent {
    public int index;
}
