/*
 * Holds a banner list plus the address read from loginUrl, as Gson parses them from a response's
 * data part.
 */
package net.belrivo.cjr.android.response.bean.interact_class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.BannerItem;

public class BannerData extends NoticePopContainer {

    @SerializedName("loginUrl")
    public String classAddress;
    @SerializedName("list")
    public List<BannerItem> bannerList;

}
