/*
 * Is not a NoticePopContainer itself; it nests as live_list inside LiveHomeData and
 * LiveAdvanceData, with its paging values kept as strings.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播模块的直播推荐class
 */

public class LiveRecommendData {

    public String total;
    public String page;
    public String size;

    @SerializedName("list")
    public List<LiveItemBean> liveList;
}
