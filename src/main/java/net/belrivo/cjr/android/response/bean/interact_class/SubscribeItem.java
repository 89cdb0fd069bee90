/*
 * Groups bookable classes under one name, read from the keys group_name and group_list, with each
 * entry a GroupItem.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 互动直播课程预约课程类
 */

public class SubscribeItem {

    @SerializedName("group_name")
    public String groupName;
    @SerializedName("group_list")
    public List<GroupItem> groupList;
}
