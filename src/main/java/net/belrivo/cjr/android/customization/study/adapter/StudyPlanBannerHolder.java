/*
 * Banner page holder that shows a ModelItem's course name in one title view; the view is found in
 * initView and written on each updateUI call, and null data or a missing view leaves the text as
 * it was.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.ModelItem;

public class StudyPlanBannerHolder extends Holder<ModelItem> {

    private TextView titleView;

    public StudyPlanBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        titleView = itemView.findViewById(R.id.txt_study_course_title);
    }

    @Override
    public void updateUI(ModelItem data) {
        if (data != null) {
            if (titleView != null) {
                titleView.setText(data.courseName);
            }
        }
    }
}
