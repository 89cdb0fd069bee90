/*
 * Wraps one detail-list row: the view type that LibraryDetailAdapter switches on, plus the detail
 * data the row binds from.
 */
package net.belrivo.cjr.android.library.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.LibraryDetailData;

/**
 * description 资料库详情列表多条目
 */
public class LibraryDetailItem implements MultiItemEntity {
    private int itemType;
    private LibraryDetailData data;

    public LibraryDetailItem(int itemType, LibraryDetailData data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public LibraryDetailData getData() {
        return data;
    }
}
