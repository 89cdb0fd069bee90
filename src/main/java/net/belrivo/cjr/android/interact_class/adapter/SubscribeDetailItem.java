package net.belrivo.cjr.android.interact_class.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.UserInfoItem;

/**
 * Row model for a multi-type list. Each constructor fills only the fields its item type uses, so
 * the getters for other fields return null on that row.
 */
public class SubscribeDetailItem implements MultiItemEntity {
    private int itemType;
    private String coverImg;
    private String startTime;
    private String status;
    private String address;
    private String title;
    private String isSubscribe;
    private String desc;
    private String detailTitle;
    private String userNum;
    private String userCount;
    private List<UserInfoItem> users;

    /**
     * Type 1, the top card.
     */
    public SubscribeDetailItem(int itemType, String coverImg, String startTime, String status,
                               String address, String title, String isSubscribe) {
        this.itemType = itemType;
        this.coverImg = coverImg;
        this.startTime = startTime;
        this.status = status;
        this.address = address;
        this.title = title;
        this.isSubscribe = isSubscribe;
    }

    /**
     * Type 2, a section title with an optional count text. With a null third argument this
     * overload and the (int, String, List) one are both applicable, so the call will not compile
     * without a cast.
     */
    public SubscribeDetailItem(int itemType, String detailTitle, String userNum) {
        this.itemType = itemType;
        this.detailTitle = detailTitle;
        this.userNum = userNum;
    }

    /**
     * Type 3, the description.
     */
    public SubscribeDetailItem(int itemType, String desc) {
        this.itemType = itemType;
        this.desc = desc;
    }

    /**
     * Type 4, the avatar row: the reported count and the user list.
     */
    public SubscribeDetailItem(int itemType, String userCount, List<UserInfoItem> users) {
        this.itemType = itemType;
        this.userCount = userCount;
        this.users = users;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUserCount() {
        return userCount;
    }

    public List<UserInfoItem> getUsers() {
        return users;
    }
}
