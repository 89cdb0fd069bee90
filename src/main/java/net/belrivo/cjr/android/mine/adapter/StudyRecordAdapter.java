/*
 * Shows study-record rows with a rounded cover, course name, time and a tip shown when the course
 * has no credit rule. The content area and the delete area are registered as child-click views so
 * a listener on this adapter can tell the two taps apart.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.StudyData;

public class StudyRecordAdapter extends BaseQuickAdapter<StudyData.CourseItemBean, BaseViewHolder> {

    public StudyRecordAdapter(int resId) {
        super(resId);
        // Both ids must exist in the row layout passed in.
        addChildClickViewIds(R.id.cl_content, R.id.fl_delete);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyData.CourseItemBean item) {
        convertStudyRecord(helper, item);
    }

    protected void convertStudyRecord(BaseViewHolder helper, StudyData.CourseItemBean item) {
        if (item != null) {
            // Only the string "1" counts as having a rule; any other value or null shows the
            // no-rule tip.
            boolean hasRule = TextUtils.equals(item.courseRule, "1");
            //封面
            ImageView cover = helper.getView(R.id.iv_cover);
            // The cover is loaded with corner value 5 and the small course placeholder.
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_small_holder, item.imgUrl, 5, cover);
            //标题
            helper.setText(R.id.tv_course_title, item.courseName);
            //时间
            helper.setText(R.id.tv_course_time, item.finalTime);
            //没有学分规则
            helper.setVisible(R.id.tv_no_rule_tips, !hasRule);
        }
    }
}
