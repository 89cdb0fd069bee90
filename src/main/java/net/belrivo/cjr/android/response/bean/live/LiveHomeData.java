/*
 * Holds the live home screen data: banners from banner_list and a paged recommendation block from
 * live_list. It matches LiveAdvanceData field for field except for the banner field's name.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.BannerItem;

/**
 * 直播模块的首页Data类
 */

public class LiveHomeData extends NoticePopContainer {


    @SerializedName("banner_list")
    public List<BannerItem> bannerList;
    @SerializedName("live_list")
    public LiveRecommendData liveRecommendData;
}
