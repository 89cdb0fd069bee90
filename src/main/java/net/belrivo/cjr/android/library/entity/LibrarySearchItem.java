/*
 * One row of the search list, holding a view type plus, depending on the constructor used, a
 * history key or a result item; the getter for a field that was not passed returns null.
 */
package net.belrivo.cjr.android.library.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.LibraryListItem;

/**
 * description 共用的多类别
 */
public class LibrarySearchItem implements MultiItemEntity {
    /**
     * LibrarySearchAdapter binds type 1 from history and type 2 from listItem; type 0 needs
     * neither.
     */
    private int itemType;
    private String history;
    private LibraryListItem listItem;

    public LibrarySearchItem(int itemType) {
        this.itemType = itemType;
    }

    public LibrarySearchItem(int itemType, String history) {
        this.itemType = itemType;
        this.history = history;
    }

    public LibrarySearchItem(int itemType, LibraryListItem listItem) {
        this.itemType = itemType;
        this.listItem = listItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getHistory() {
        return history;
    }

    public LibraryListItem getListItem() {
        return listItem;
    }
}
