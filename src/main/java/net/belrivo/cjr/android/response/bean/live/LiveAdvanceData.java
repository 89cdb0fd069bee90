/*
 * Holds the live module's preview screen data: banners from banner_list and a paged recommendation
 * block from live_list, the same shape that LiveHomeData uses.
 */
package net.belrivo.cjr.android.response.bean.live;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.BannerItem;

/**
 * 直播模块的预告Data类
 */

public class LiveAdvanceData extends NoticePopContainer {

    @SerializedName("banner_list")
    public List<BannerItem> mBannerItems;
    @SerializedName("live_list")
    public LiveRecommendData liveRecommendData;
}
