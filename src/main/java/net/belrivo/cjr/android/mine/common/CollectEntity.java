/*
 * Pairs a favorite item with an item type. CollectListAdapter uses type 0 for the course layout
 * and type 1 for the library layout, and reads the item to fill the row.
 */
package net.belrivo.cjr.android.mine.common;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CollectData;

/**
 * 所有收藏条目对象
 */
public class CollectEntity implements MultiItemEntity {

    private int itemType;

    private CollectData.CollectItemBean collectItem;

    public CollectEntity(int itemType, CollectData.CollectItemBean collectItem) {
        this.itemType = itemType;
        this.collectItem = collectItem;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public CollectData.CollectItemBean getCollectItem() {
        return collectItem;
    }
}
