/*
 * Pairs a text string with an item type, so a multi-type list adapter can pick the row layout from
 * getItemType.
 */
package net.belrivo.cjr.android.mine;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @desc 文本
 */
public class TypedTextEntity implements MultiItemEntity {

    private int itemType;
    private String content;

    public TypedTextEntity(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }
}
