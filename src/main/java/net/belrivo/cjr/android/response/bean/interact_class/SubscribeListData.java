/*
 * Holds a booking list with paging values total, page and size kept as strings, and each list
 * entry a named SubscribeItem group.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 互动直播课程预约列表class
 */

public class SubscribeListData extends NoticePopContainer {

    public String total;
    public String page;
    public String size;


    @SerializedName("list")
    public List<SubscribeItem> subscribeList;
}
