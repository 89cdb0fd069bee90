/*
 * Home page response holding the search hint text, the brand options, and the list of home
 * sections as HomeModelItem.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class HomeData extends NoticePopContainer {
    @SerializedName("search")
    public String searchHint;
    @SerializedName("brand_options")
    public BrandSelect brandOptions;
    @SerializedName("list")
    public List<HomeModelItem> homeList;

}
