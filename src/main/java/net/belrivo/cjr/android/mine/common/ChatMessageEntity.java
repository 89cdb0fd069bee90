/*
 * Pairs one message with an item type. ChatDetailAdapter reads the type to choose the send (1) or
 * receive (2) layout and reads the message to fill it.
 */
package net.belrivo.cjr.android.mine.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.MsgItemBean;

/**
 * 消息Item
 */
public class ChatMessageEntity implements MultiItemEntity {
    private int itemType;

    //消息对象
    private MsgItemBean msgItem;

    public ChatMessageEntity(int itemType, MsgItemBean msgItem) {
        this.itemType = itemType;
        this.msgItem = msgItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public MsgItemBean getMsgItem() {
        return msgItem;
    }
}
