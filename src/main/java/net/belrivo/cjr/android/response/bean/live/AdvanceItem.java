/*
 * Groups upcoming live sessions under one name, in the same shape as SubscribeItem but with
 * LiveItemBean entries.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 预约预告课程类
 *
 */

public class AdvanceItem {

    @SerializedName("group_name")
    public String groupName;
    @SerializedName("group_list")
    public List<LiveItemBean> groupList;
}
