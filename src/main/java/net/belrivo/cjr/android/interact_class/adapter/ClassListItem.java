/*
 * One row of the class list: an item type plus either a heading text or a GroupItem, read back by
 * the list adapter to pick the layout and binder.
 */
package net.belrivo.cjr.android.interact_class.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.interact_class.GroupItem;

public class ClassListItem implements MultiItemEntity {

    /**
     * Type codes that ClassListAdapter registers layouts for and compares against in bindItem.
     */
    public static int TYPE_TITLE = 1;
    public static int TYPE_SUBSCRIBE = 2;
    public static int TYPE_PLAYBACK = 3;

    private int itemType;

    private String text;
    private GroupItem groupItem;

    /**
     * Text rows leave groupItem null, and the GroupItem constructor leaves text null.
     */
    public ClassListItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public ClassListItem(int itemType, GroupItem item) {
        this.itemType = itemType;
        this.groupItem = item;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public GroupItem getGroupItem() {
        return groupItem;
    }

    public String getText() {
        return text;
    }
}
