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
    private String title;
    private String content;
    private String date;
    private String author;
    private String avatar;
    private String url;
    private String nickname;
    private String hint;
    private String extra;
    private String remark;
    private List<UserInfoItem> userList;

    public SubscribeDetailItem(int itemType, String title, String content, String date,
                               String author, String avatar, String url) {
        this.itemType = itemType;
        this.title = title;
        this.content = content;
        this.date = date;
        this.author = author;
        this.avatar = avatar;
        this.url = url;
    }

    /**
     * With a null third argument this overload and the (int, String, List) one are both
     * applicable, so the call will not compile without a cast.
     */
    public SubscribeDetailItem(int itemType, String hint, String extra) {
        this.itemType = itemType;
        this.hint = hint;
        this.extra = extra;
    }

    public SubscribeDetailItem(int itemType, String nickName) {
        this.itemType = itemType;
        this.nickname = nickName;
    }

    /**
     * Sets the remark and user list; the title, content and other string fields stay null.
     */
    public SubscribeDetailItem(int itemType, String remark, List<UserInfoItem> userList) {
        this.itemType = itemType;
        this.remark = remark;
        this.userList = userList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getAuthor() {
        return author;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHint() {
        return hint;
    }

    public String getExtra() {
        return extra;
    }

    public String getUrl() {
        return url;
    }

    public String getRemark() {
        return remark;
    }

    public List<UserInfoItem> getUserList() {
        return userList;
    }
}
