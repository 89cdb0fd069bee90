/*
 * Binds course entries to a row layout chosen by the caller. Each row shows a rounded cover image
 * with a placeholder, the course title, the teacher, and a formatted study count.
 */
package net.belrivo.cjr.android.customization.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CourseItemBean;

public class CourseListAdapter extends BaseQuickAdapter<CourseItemBean, BaseViewHolder> {

    public CourseListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseItemBean courseItemBean) {
        convertCourse(holder, courseItemBean);
    }

    protected void convertCourse(BaseViewHolder holder, CourseItemBean item) {
        // A null item returns before any view is touched, so the recycled row keeps whatever it
        // showed last.
        if (item == null){
            return;
        }
        ImageView coverView = (ImageView) holder.getView(R.id.img_home_course_cover);
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.cover, 4, coverView);
        holder.setText(R.id.txt_home_course_title, item.courseName);
        holder.setText(R.id.txt_home_course_teacher, item.teacher);
        // The teacher line is hidden when the teacher is null or empty, and shown otherwise.
        // Setting it both ways matters because rows are recycled.
        holder.setVisible(R.id.txt_home_course_teacher, !TextUtils.isEmpty(item.teacher));
        // The study count is put into the localized str_course_study_num pattern with
        // String.format.
        holder.setText(R.id.txt_home_course_study_num, String.format(getContext().getString(R.string.str_course_study_num), item.studyNum));
    }


}
