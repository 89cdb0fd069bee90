/*
 * Course category response holding a type string, a list of CourseItemBean entries, and a separate
 * sort list of the same type.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class CourseTypeData extends NoticePopContainer {
    @SerializedName("type")
    public String type;
    @SerializedName("list")
    public List<CourseItemBean> list;
    @SerializedName("sort")
    public List<CourseItemBean> sort;
}
