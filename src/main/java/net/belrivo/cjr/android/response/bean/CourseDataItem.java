/*
 * One home-page section: title, sort and type strings plus its course entries, read from the list
 * key into courseList.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页-课程 “最新课件” 实体
 */

public class CourseDataItem {
    public CourseDataItem() {
    }

    @SerializedName("title")
    public String title;//title 名称
    @SerializedName("sort")
    public String sort;//sort 首页序号
    @SerializedName("type")
    public String type;//首页序号
    @SerializedName("list")
    public List<CourseItemBean> courseList;

}
