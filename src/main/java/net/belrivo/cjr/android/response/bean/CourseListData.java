/*
 * Paged course list reply: total, page and size strings, with course entries read from the list
 * key into courseList.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class CourseListData extends NoticePopContainer {
    public String total;
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;
    @SerializedName("list")
    public List<CourseItemBean> courseList;
}
