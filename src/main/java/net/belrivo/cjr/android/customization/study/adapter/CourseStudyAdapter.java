/*
 * Binds one course or project card: convert hands each item to convertCourse, which fills cover,
 * title, required badge, learner count and the access and certificate flags, then, only for type
 * "1", works out the progress bar, status text, mask and completed icon from processRate, isFinish
 * and isComplete. Type "2" items take their title from projectName and use the sign-up count
 * string; every other type uses courseName and the study count string.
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

/**
 * 描述：课程学习列表Adapter
 */
public class CourseStudyAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {

    public CourseStudyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItemBean item) {
        convertCourse(helper, item);
    }

    /**
     * 绘制课程信息
     *
     * @param helper holder
     * @param item   对象
     */
    protected void convertCourse(BaseViewHolder helper, CourseItemBean item) {
        // A null item returns at once, so the recycled row keeps whatever its previous bind left
        // in it.
        if (item == null) {
            return;
        }
        //封面
        ImageView coverImg = helper.getView(R.id.img_home_course_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.cover, 8, coverImg);

        //标题
        boolean isOzs = TextUtils.equals(item.type,"2");
        String courseTitle = isOzs ? item.projectName : item.courseName;
        helper.setText(R.id.txt_home_course_title, courseTitle);

        //是否为必修课
        helper.setVisible(R.id.txt_home_course_required, TextUtils.equals(item.isRequired, "1"));
        //学习人数
        String studyNumStr = isOzs ? String.format(getContext().getString(R.string.str_project_sign_up_num), item.studyNum) : String.format(getContext().getString(R.string.str_course_study_num), item.studyNum);
        helper.setText(R.id.txt_home_course_study_num, studyNumStr);

        //不可见状态
        helper.setVisible(R.id.txt_no_access, TextUtils.equals(item.courseRule, "0"));
        // The certificate badge needs both certificateStatus "2" and courseRule "1", so a course
        // with courseRule "0" shows the no-access label and never the badge.
        helper.setVisible(R.id.iv_certificate, TextUtils.equals(item.certificateStatus, "2")&&TextUtils.equals(item.courseRule, "1"));

        // Types other than "1" return here, after the progress, status, mask and completed views
        // are hidden for them.
        boolean isOnline = TextUtils.equals(item.type, "1");
        if (!isOnline) {
            helper.setVisible(R.id.group_progress,false);
            helper.setVisible(R.id.tv_status,false);
            helper.setVisible(R.id.iv_mask,false);
            helper.setVisible(R.id.iv_completed,false);
            return;
        }

        //进度
        ProgressBar learnProgressBar = helper.getView(R.id.progress_learn);
        String learnRate = item.processRate;
        String isFinish = item.isFinish;
        String isComplete = item.isComplete;
        // processRate holds a fraction that is scaled by 100 below, so "0.5" becomes 50%; a value
        // that parses to 0 or less falls into the no-progress branch.
        float progress = NumberUtils.parseFloatSafe(learnRate);
        // A completed course shows only the completed icon; progress, status and mask are hidden
        // whatever processRate says.
        if(TextUtils.equals(isComplete, "1")){
            //完成图标
            helper.setVisible(R.id.iv_completed,true);
            //进度
            helper.setVisible(R.id.group_progress,false);
            //状态更新中
            helper.setVisible(R.id.tv_status,false);
            //遮罩不显示
            helper.setVisible(R.id.iv_mask,false);
        }else {
            //完成图标
            helper.setVisible(R.id.iv_completed,false);
            //无进度
            if (progress <= 0) {
                //进度
                helper.setVisible(R.id.group_progress,false);
                //状态更新中
                helper.setVisible(R.id.tv_status,false);
                //遮罩不显示
                helper.setVisible(R.id.iv_mask,false);
            }else {
                //进度
                helper.setVisible(R.id.group_progress,true);
                //状态更新中
                helper.setVisible(R.id.tv_status,true);
                //百分比进度
                int finishRate = (int) (progress * 100);
                // The int cast truncates, so 0.257 becomes 25, and the bar runs on a 0 to 100
                // scale to match that percentage.
                learnProgressBar.setMax(100);
                learnProgressBar.setProgress(finishRate);
                ProgressBarUtils.applyProgressStyle(getContext(), learnProgressBar);
                helper.setText(R.id.tv_progress_rate, String.format(getContext().getString(R.string.str_home_learn_progress_rate), finishRate));
                // A finished course gets an empty status text and any other course gets the
                // updating string; the status view stays visible in both cases.
                if(TextUtils.equals(isFinish, "1")){
                    helper.setText(R.id.tv_status,"");
                }else {
                    helper.setText(R.id.tv_status,getContext().getString(R.string.str_home_course_updating));
                }
                //遮罩
                boolean isGoLearn = progress > 0 && progress != 1;
                boolean isHide = TextUtils.equals(isFinish, "1") && !isGoLearn;
                helper.setVisible(R.id.iv_mask,!isHide);
            }
        }
    }
}
