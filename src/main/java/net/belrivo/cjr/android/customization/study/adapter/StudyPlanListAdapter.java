/*
 * Adapter for the courses in a study plan. Each row loads a rounded cover with a placeholder, sets
 * the title, and shows access, certificate, completion and progress indicators from string flags
 * in CourseItemBean. Taps on the remove button and on the row root are registered as child clicks.
 * Rows are recycled, so every branch sets the visibility of each indicator it owns, and no state
 * carries over from the item shown before.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.ProgressBarUtils;

public class StudyPlanListAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {

    public StudyPlanListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.btn_plan_remove, R.id.cl_home_recommend_root);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseItemBean item) {
        bindItem(holder, item);
    }

    /**
     * Protected so that a subclass can change the binding while convert keeps calling it. A null
     * item leaves the recycled row as it was.
     */
    protected void bindItem(BaseViewHolder holder, CourseItemBean item) {
        if (item != null) {
            ImageView imgHomeCourseCover = holder.getView(R.id.img_plan_course_cover);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, item.cover, 4, imgHomeCourseCover);
            // The no-access hint shows when courseRule is "0". The certificate icon needs both
            // certificateStatus "2" and courseRule "1", so a course without access never shows it.
            holder.setText(R.id.txt_home_course_title, item.courseName);
            //未获得学习权限
            holder.setVisible(R.id.txt_no_access, TextUtils.equals(item.courseRule, "0"));
            //显示获得证书提示
            holder.setVisible(R.id.iv_certificate,
                    TextUtils.equals(item.certificateStatus, "2") && TextUtils.equals(item.courseRule, "1"));

            // Progress views are only updated for type "1". Other types hide the completed badge
            // and the progress group.
            if (TextUtils.equals(item.type, "1")) {
                //显示当前学习进度
                ProgressBar progressBar = holder.getView(R.id.progress_learn);
                String isFinish = item.isFinish;
                String processRate = item.processRate;
                String isComplete = item.isComplete;
                float rate = NumberUtils.parseFloatSafe(processRate);
                // isComplete "1" takes precedence over any rate. Otherwise a rate of zero or below
                // hides the whole progress group.
                if (TextUtils.equals(isComplete, "1")) {
                    //已学完
                    holder.setVisible(R.id.iv_completed, true);
                    holder.setVisible(R.id.group_progress, false);
                } else {
                    holder.setVisible(R.id.iv_completed, false);
                    if (rate > 0) {
                        holder.setVisible(R.id.group_progress, true);
                        // The rate is read as a fraction of one, and the cast drops decimals.
                        // Example: processRate "0.357" gives 35.7, stored as progress 35 on a bar
                        // with maximum 100, and 35 is also the number put into the rate text.
                        int progressRate = (int) (100 * rate);
                        progressBar.setMax(100);
                        progressBar.setProgress(progressRate);
                        ProgressBarUtils.applyProgressStyle(getContext(), progressBar);
                        //学习进度
                        holder.setText(R.id.tv_progress_rate, String.format(getContext().getString(R.string.str_home_learn_progress_rate), progressRate));
                        //更新中
                        holder.setText(R.id.tv_status, TextUtils.equals(isFinish, "1")
                                ? ""
                                : getContext().getString(R.string.str_home_course_updating));
                    } else {
                        holder.setVisible(R.id.group_progress, false);
                    }
                }
            } else {
                // Both views are hidden here because the recycled row may have shown progress for
                // its previous item.
                holder.setVisible(R.id.iv_completed, false);
                holder.setVisible(R.id.group_progress, false);
            }
        }
    }


}
