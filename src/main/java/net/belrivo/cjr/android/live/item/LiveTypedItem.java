/*
 * Row model that pairs a list type with an optional chat message. TYPE_LIVE, TYPE_BANNER and
 * TYPE_TITLE hold the codes 1, 2 and 3.
 */
package net.belrivo.cjr.android.live.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.lib_live.chat.ChatMessage;

public class LiveTypedItem implements MultiItemEntity {

    public static int TYPE_BANNER = 2;
    private int itemType;

    private ChatMessage session;

    public static int TYPE_LIVE = 1;
    public static int TYPE_TITLE = 3;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Rows built this way have a null session.
     */
    public LiveTypedItem(int itemType) {
        this.itemType = itemType;
    }

    public ChatMessage getSession() {
        return session;
    }

    public LiveTypedItem(int itemType, ChatMessage chatMessage) {
        this.itemType = itemType;
        this.session = chatMessage;
    }
}
