/*
 * Wraps a study-plan response whose list key holds CourseItemBean entries, on top of the fields
 * inherited from NoticePopContainer.
 */
package net.belrivo.cjr.android.response.bean.plan;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.CourseItemBean;

public class StudyPlanData extends NoticePopContainer {

    @SerializedName("list")
    public List<CourseItemBean> courseList;
}
