/*
 * Fills a course list row from a CourseItemBean, and courseType decides which views show. Types
 * "1" and "2" show the episode count, then either the teacher group or a standalone view count.
 * Type "3" shows the teacher name and study count. Type "5" shows the study count, certificate and
 * required badges, and a completed mark or a progress bar. Rows share one layout and are recycled,
 * so each branch sets the visibility of the views it uses. resetTypeFiveViews clears the
 * type-5-only views before types 1 to 3 bind. Any other courseType leaves the row as its previous
 * binding left it.
 */
package net.belrivo.cjr.android.course.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.response.bean.CourseItemBean
import net.ralmevio.android.utils.NumberUtils
import net.ralmevio.android.utils.ProgressBarUtils

/**
 * @描述 课程列表适配器
 **/
class CourseSubPageAdapter(layoutResId: Int) :
    BaseQuickAdapter<CourseItemBean, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: CourseItemBean) {
        bindCourseItem(holder, item)
    }

    /**
     * A null bean binds nothing. isFinish is read into isFinishIng before the when, and the type 5
     * progress branch uses it to choose the status text.
     */
    protected fun bindCourseItem(helper: BaseViewHolder, bean: CourseItemBean?) {
        bean?.run {
            val groupMaster = helper.getView<Group>(R.id.group_course_list_master)
            val imageBg = helper.getView<ImageView>(R.id.image_course_list_bg)
            val txtLooks = helper.getView<TextView>(R.id.text_course_list_amusing_look)
            val progressLearning=helper.getView<ProgressBar>(R.id.progress_learn)
            val isFinishIng = isFinish
            val processRates = processRate
            val isCompleteType = isComplete
            when (courseType) {
                "1", "2" -> {
                    resetTypeFiveViews(helper, txtLooks)
                    GlideUtils.loadRoundedWithThumbnail(
                        context,
                        R.mipmap.icon_course_small_holder,
                        cover,
                        5,
                        imageBg
                    )
                    helper.setText(R.id.text_course_list_title, courseName)
                    helper.setVisible(R.id.text_course_list_set, true)
                    // A renewStatus of "1" picks the update-count string. Any other value picks
                    // the total-count string. Both format attachmentNum into the same view.
                    val numberSetStr = if (renewStatus == "1") {
                        String.format(
                            context.getString(R.string.str_course_update_num),
                            attachmentNum
                        )
                    } else {
                        String.format(context.getString(R.string.str_course_total_num), attachmentNum)
                    }
                    helper.setText(R.id.text_course_list_set, numberSetStr)

                    // With no teacher, the teacher group hides and the visitor count goes to the
                    // standalone view. With a teacher, the group shows and carries the count while
                    // the standalone view hides, so only one count is ever visible.
                    if (TextUtils.isEmpty(teacher)) {
                        groupMaster.visibility = View.GONE
                        helper.setVisible(R.id.text_course_list_amusing_look, true)
                        helper.setText(R.id.text_course_list_amusing_look, NumberUtils.formatCount(visitors))
                    } else {
                        groupMaster.visibility = View.VISIBLE
                        helper.setVisible(R.id.text_course_list_amusing_look, false)
                        val txtTeacher =
                            String.format(context.getString(R.string.str_course_teacher), teacher)
                        helper.setText(R.id.text_course_list_teacher, txtTeacher)
                        helper.setText(R.id.text_course_list_master_look, NumberUtils.formatCount(visitors))
                    }

                }

                "3" -> {
                    resetTypeFiveViews(helper, txtLooks)
                    GlideUtils.loadRoundedWithThumbnail(
                        context,
                        R.mipmap.icon_course_small_holder,
                        cover,
                        5,
                        imageBg
                    )
                    helper.setText(R.id.text_course_list_title, courseName)
                    helper.setVisible(R.id.text_course_list_set, false)
                    groupMaster.visibility = View.VISIBLE
                    helper.setVisible(R.id.text_course_list_amusing_look, false)
                    // A blank teacherName gives an empty label, not the template with nothing
                    // filled in. The teacher group stays visible either way.
                    val txtTeacher = if (!TextUtils.isEmpty(teacherName)) {
                        String.format(context.getString(R.string.str_course_teacher), teacherName)
                    } else {
                        ""
                    }
                    helper.setText(R.id.text_course_list_teacher, txtTeacher)
                    helper.setText(R.id.text_course_list_master_look, NumberUtils.formatCount(bean.studyNum))
                }

                "5" -> {
                    // The certificate icon, required badge and progress views are only set for
                    // type "5"; rows of types "1", "2" and "3" hide them again.
                    helper.setVisible(
                        R.id.iv_certificate,
                        TextUtils.equals(bean.certificateStatus, "2")
                    )
                    GlideUtils.loadRoundedWithThumbnail(
                        context,
                        R.mipmap.icon_course_small_holder,
                        cover,
                        5,
                        imageBg
                    )
                    helper.setText(R.id.text_course_list_title, courseName)
                    helper.setVisible(R.id.text_course_list_set, false)
                    // INVISIBLE, not GONE, hides the teacher group but keeps the space it takes in
                    // the layout.
                    groupMaster.visibility = View.INVISIBLE
                    helper.setVisible(R.id.text_course_list_amusing_look, true)
                    txtLooks.text =
                        context.getString(R.string.str_course_study_num, bean.studyNum)
                    helper.setVisible(R.id.txt_course_required, TextUtils.equals(bean.isRequired, "1"))
                    // The study icon is drawn left of the count. resetTypeFiveViews removes it
                    // again for the other types.
                    txtLooks.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.icon_course_study,
                        0,
                        0,
                        0
                    )
                    // processRate is read as a fraction of 1. For example, "0.35" becomes
                    // progressNum 35 out of max 100. toInt truncates, so 0.999 shows 99.
                    val processRate = NumberUtils.parseFloatSafe(bean.processRate)
                    // A completed course shows the completed mark and hides progress. Otherwise,
                    // progress shows only when processRate is above 0, so a course not yet started
                    // shows neither.
                    if (TextUtils.equals(bean.isComplete, "1")) {
                        helper.setVisible(R.id.iv_completed, true)
                        helper.setVisible(R.id.group_progress, false)
                    } else {
                        helper.setVisible(R.id.iv_completed, false)
                        if (processRate > 0) {
                            helper.setVisible(R.id.group_progress, true)
                            val progressNum = (processRate * 100).toInt()
                            progressLearning.max = 100
                            progressLearning.progress = progressNum
                            ProgressBarUtils.applyProgressStyle(context, progressLearning)

                            val progress = String.format(
                                    context.getString(R.string.str_home_learn_progress_rate),
                                    progressNum
                            )
                            helper.setText(R.id.tv_progress_rate, progress)


                            // An isFinish of "2" labels the course as still updating. Otherwise
                            // the text is cleared, so a recycled row does not keep the label.
                            if (TextUtils.equals(isFinishIng, "2")) {
                                helper.setText(
                                    R.id.txt_status,
                                    context.getString(R.string.str_home_course_updating)
                                )
                            } else {
                                helper.setText(R.id.txt_status, "")
                            }
                        } else {
                            helper.setVisible(R.id.group_progress, false)
                        }
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Hides the views that only type 5 uses and strips the study icon from the count text. This
     * keeps a row reused from a type 5 binding correct for types 1 to 3.
     */
    private fun resetTypeFiveViews(helper: BaseViewHolder, txtLooks: TextView) {
        helper.setVisible(R.id.iv_certificate, false)
        helper.setVisible(R.id.txt_course_required, false)
        helper.setVisible(R.id.group_progress, false)
        helper.setVisible(R.id.iv_completed, false)
        txtLooks.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
