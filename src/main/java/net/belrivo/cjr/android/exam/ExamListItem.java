/*
 * Holds one entry of a mixed list. itemType tells the list adapter which layout to use, and each
 * constructor fills only its own payload: a title and subtitle, an exam, or a recommended course.
 * The fields that constructor doesn't set stay null, so readers must check the type before using a
 * getter.
 */
package net.belrivo.cjr.android.exam;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.RecommendCourseData;

public class ExamListItem implements MultiItemEntity {
    private int itemType;
    private String title;
    private String subtitle;
    private ExamData examData;
    private RecommendCourseData.ListBean recommendCourse;

    public ExamListItem(int itemType, String title, String subtitle) {
        this.itemType = itemType;
        this.title = title;
        this.subtitle = subtitle;
    }

    public ExamListItem(int itemType, ExamData examData) {
        this.itemType = itemType;
        this.examData = examData;
    }

    public ExamListItem(int itemType, RecommendCourseData.ListBean recommendCourse) {
        this.itemType = itemType;
        this.recommendCourse = recommendCourse;
    }

    /**
     * The multi-type adapter reads this value to choose the row layout, so it must match a type
     * registered there.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ExamData getExamData() {
        return examData;
    }

    public RecommendCourseData.ListBean getRecommendCourse() {
        return recommendCourse;
    }
}
