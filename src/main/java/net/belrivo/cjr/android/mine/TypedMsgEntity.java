/*
 * Pairs one message with an item type, so a multi-type list adapter can pick the row layout from
 * getItemType.
 */
package net.belrivo.cjr.android.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.MsgItemBean;

/**
 * 文字内容对象
 */
public class TypedMsgEntity implements MultiItemEntity {
    private int itemType;

    //消息对象
    private MsgItemBean msgItem;

    /**
     * Package-private, so only code in this package can build one.
     */
    TypedMsgEntity(int itemType, MsgItemBean msgItem) {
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
