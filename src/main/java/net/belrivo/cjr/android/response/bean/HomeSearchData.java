/*
 * Search result page with total, page and size as strings and the matching courses as
 * CourseItemBean entries.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class HomeSearchData extends NoticePopContainer {

    @SerializedName("total")
    public String total;
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;
    @SerializedName("list")
    public List<CourseItemBean> searchList;

}
