/*
 * Gson model for a course page response: a displayType string plus a list of CourseModelListItem
 * sections, on top of what NoticePopContainer carries.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class CourseModelData extends NoticePopContainer {

    @SerializedName("displayType")
    public String displayType;
    @SerializedName("list")
    public List<CourseModelListItem> courseModelList;
}
