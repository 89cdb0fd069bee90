/*
 * Holds the data for one playback detail row. Which fields are filled depends on the constructor
 * used, and the rest stay null.
 */
package net.belrivo.cjr.android.interact_class.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlaybackDetailItem implements MultiItemEntity {

    private int itemType;
    private String title;
    private String playTime;
    private String playNum;
    private String detailTitle;
    private String desc;

    /**
     * Header row data. detailTitle and desc stay null.
     */
    public PlaybackDetailItem(int itemType, String title, String playTime, String playNum) {
        this.itemType = itemType;
        this.title = title;
        this.playTime = playTime;
        this.playNum = playNum;
    }

    /**
     * Section title or description row data. title, playTime and playNum stay null.
     */
    public PlaybackDetailItem(int itemType, String detailTitle, String desc) {
        this.itemType = itemType;
        this.detailTitle = detailTitle;
        this.desc = desc;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPlayNum() {
        return playNum;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getDesc() {
        return desc;
    }
}
