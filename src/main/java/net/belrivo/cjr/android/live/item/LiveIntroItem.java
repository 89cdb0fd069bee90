/*
 * Holds one row of a two-type list; the constructor used decides which getters return values, and
 * getItemType tells the adapter which layout to bind.
 */
package net.belrivo.cjr.android.live.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row of the live introduction list: type 1 carries the title and start time, type 2 the HTML
 * description. Each constructor fills only its own fields.
 */
public class LiveIntroItem implements MultiItemEntity {
    private int itemType;

    private String title;
    private String startTime;
    private String desc;

    public LiveIntroItem(int itemType, String title, String startTime) {
        this.itemType = itemType;
        this.title = title;
        this.startTime = startTime;
    }

    /**
     * Title and start time stay null for a row built this way.
     */
    public LiveIntroItem(int itemType, String desc) {
        this.itemType = itemType;
        this.desc = desc;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDesc() {
        return desc;
    }
}
