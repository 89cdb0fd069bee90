/*
 * Tells DiffUtil how to compare two lists of StudyPlanItem. Items match by item type alone. A
 * matched pair is then compared field by field over its duration, course, icon list, cover and
 * answer list. Each field check counts a null on either side as a change, and each list must match
 * in size and, index by index, in its key strings. The content check ends with the constant false
 * from isPartialChange, so every matched pair reports changed contents and is rebound even when
 * all fields are equal.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.customization.study.StudyPlanItem;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.StudyDurationItem;
import net.belrivo.cjr.android.views.CourseIconView.CourseIconItem;

/**
 * 比较Item区分是否为相同Item和刷新
 */
public class StudyDataDiffCallback extends DiffUtil.ItemCallback<StudyPlanItem> {

    /**
     * DiffUtil calls this first, and only pairs that return true here go on to areContentsTheSame.
     * Only the type is compared, so any two items of the same type count as the same item,
     * whatever their position or data.
     */
    @Override
    public boolean areItemsTheSame(@NonNull StudyPlanItem oldItem, @NonNull StudyPlanItem newItem) {
        return isSameItemType(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(@NonNull StudyPlanItem oldItem, @NonNull StudyPlanItem newItem) {
        return isContentSame(oldItem, newItem);
    }

    // 始终返回false,内容总被视为已变化
    private boolean isPartialChange() {
        return false;
    }

    /**
     * 是否为相同Item 类型不为能不同。
     */
    public boolean isSameItemType(StudyPlanItem oldItem, StudyPlanItem newItem) {
        return oldItem.getItemType() == newItem.getItemType();
    }


    /**
     * The checks run left to right and stop at the first false. Example: with equal durations and
     * courses but one changed icon URL, isIconsSame returns false, and neither the answers nor the
     * constant are reached; the result is false either way.
     */
    public boolean isContentSame(StudyPlanItem oldItem, StudyPlanItem newItem) {
        return isDurationSame(oldItem, newItem)
                && isCourseSame(oldItem, newItem)
                && isIconsSame(oldItem, newItem)
                && isAnswersSame(oldItem, newItem)
                && isPartialChange();
    }


    /**
     * 比较学习时长
     */
    private boolean isDurationSame(StudyPlanItem oldItem, StudyPlanItem newItem) {
        StudyDurationItem oldDuration = oldItem.getDurationItem();
        StudyDurationItem newDuration = newItem.getDurationItem();
        // Both duration objects must be non-null, so two null durations count as different. Only
        // today's and the total study time take part; TextUtils.equals treats two null strings as
        // equal.
        if (oldDuration != null && newDuration != null
                && TextUtils.equals(oldDuration.todayStudyDur, newDuration.todayStudyDur)
                && TextUtils.equals(oldDuration.totalStudyDur, newDuration.totalStudyDur)) {
            return true;
        }
        return false;
    }

    /**
     * 比较课程信息
     */
    private boolean isCourseSame(StudyPlanItem oldItem, StudyPlanItem newItem) {
        CourseItemBean oldCourse = oldItem.getCourseItem();
        CourseItemBean newCourse = newItem.getCourseItem();
        // Only these seven string fields decide whether the course counts as unchanged. A null
        // course on either side gives false.
        if (oldCourse != null && newCourse != null
                && TextUtils.equals(oldCourse.courseId, newCourse.courseId)
                && TextUtils.equals(oldCourse.isFinish, newCourse.isFinish)
                && TextUtils.equals(oldCourse.courseName, newCourse.courseName)
                && TextUtils.equals(oldCourse.learningDuration, newCourse.learningDuration)
                && TextUtils.equals(oldCourse.learningPercent, newCourse.learningPercent)
                && TextUtils.equals(oldCourse.sectionId, newCourse.sectionId)
                && TextUtils.equals(oldCourse.courseRule, newCourse.courseRule)) {
            return true;
        }
        return false;
    }

    /**
     * 比较课程icon信息
     */
    private boolean isIconsSame(StudyPlanItem oldItem, StudyPlanItem newItem) {
        // Icons are compared by position and icon URL only. Lists of different sizes, a null
        // list or a null element all count as a change.
        ArrayList<CourseIconItem> oldIcons = oldItem.getIconList();
        ArrayList<CourseIconItem> newIcons = newItem.getIconList();
        if (oldIcons != null && newIcons != null
                && oldIcons.size() == newIcons.size()) {
            for (int i = 0; i < oldIcons.size(); i++) {
                CourseIconItem oldIcon = oldIcons.get(i);
                CourseIconItem newIcon = newIcons.get(i);
                if (oldIcon != null && newIcon != null && TextUtils.equals(oldIcon.getIconUrl(), newIcon.getIconUrl())) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 比较答案list
     */
    private boolean isAnswersSame(StudyPlanItem oldItem, StudyPlanItem newItem) {
        List<CommonAnswerItem> oldAnswers = oldItem.getAnswerList();
        List<CommonAnswerItem> newAnswers = newItem.getAnswerList();
        // The cover is checked here, before the answer lists, and a different cover alone makes
        // the pair differ even when the answers match.
        if (!TextUtils.equals(oldItem.getCover(), newItem.getCover())) {
            return false;
        }
        // Answers match by index on optionId and percent. Example: old [A 40, B 60] against new [A
        // 45, B 55] fails at index 0. Lists of different sizes, a null list or a null element give
        // false.
        if (oldAnswers != null && newAnswers != null
                && oldAnswers.size() == newAnswers.size()) {
            for (int i = 0; i < oldAnswers.size(); i++) {
                CommonAnswerItem oldAnswer = oldAnswers.get(i);
                CommonAnswerItem newAnswer = newAnswers.get(i);
                if (oldAnswer != null && newAnswer != null && TextUtils.equals(oldAnswer.optionId, newAnswer.optionId)
                        && TextUtils.equals(oldAnswer.percent, newAnswer.percent)) {
                    continue;
                } else {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
