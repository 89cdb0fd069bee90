/*
 * Holds one row of a multi-type list. The adapter reads getItemType to choose a layout and then
 * reads only the getters that belong to that type.
 */
package net.belrivo.cjr.android.live.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.UserInfoItem;

/**
 * Row of the live advance detail list. Types: 1 the header card (cover, start time, live status,
 * reserve state, title), 2 a section title with an optional count text, 3 the description, 4 the
 * subscriber avatars. Each constructor fills only its own fields; the other getters return null.
 */
public class LiveAdvanceItem implements MultiItemEntity {
    /**
     * Set only by the constructors and never checked, so any type number can be paired with any
     * constructor's fields.
     */
    private int itemType;

    private String cover;
    private String startTime;
    private String liveStatus;
    private String reserveState;
    private String title;

    private String detailTitle;
    private String userNumText;

    private String desc;

    private String userCount;
    private List<UserInfoItem> users;

    /**
     * All six values are stored as given, nulls included.
     */
    public LiveAdvanceItem(int itemType, String cover, String startTime, String liveStatus,
                           String reserveState, String title) {
        this.itemType = itemType;
        this.cover = cover;
        this.startTime = startTime;
        this.liveStatus = liveStatus;
        this.reserveState = reserveState;
        this.title = title;
    }

    /**
     * With a null third argument this overload and the (int, String, List) one are both
     * applicable, so such a call needs a cast.
     */
    public LiveAdvanceItem(int itemType, String detailTitle, String userNumText) {
        this.itemType = itemType;
        this.detailTitle = detailTitle;
        this.userNumText = userNumText;
    }

    /**
     * The description row: only desc is set, stored as passed.
     */
    public LiveAdvanceItem(int itemType, String desc) {
        this.itemType = itemType;
        this.desc = desc;
    }

    /**
     * users is kept by reference, so later changes to the caller's list show in this row.
     * userCount is a separate string, not derived from users.size(), so the two can differ.
     */
    public LiveAdvanceItem(int itemType, String userCount, List<UserInfoItem> users) {
        this.itemType = itemType;
        this.userCount = userCount;
        this.users = users;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCover() {
        return cover;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getReserveState() {
        return reserveState;
    }

    public String getTitle() {
        return title;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getUserNumText() {
        return userNumText;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserCount() {
        return userCount;
    }

    public List<UserInfoItem> getUsers() {
        return users;
    }
}
