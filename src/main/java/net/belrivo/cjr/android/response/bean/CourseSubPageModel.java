/*
 * Gson model of one list page. The JSON "list" array lands in the public courseList, which stays
 * null when the key is absent.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * One page of a topic, column or course category list (v1/topics/courseList, v1/column/columnList,
 * v1/course/index/course).
 */
public class CourseSubPageModel extends NoticePopContainer {
    @SerializedName("list")
    public List<CourseItemBean> courseList;
}
