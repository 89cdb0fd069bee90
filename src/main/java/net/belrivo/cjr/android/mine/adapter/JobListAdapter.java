/*
 * Binds job rows with a name and a selection marker.
 */
package net.belrivo.cjr.android.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.JobItemModel;

public class JobListAdapter extends BaseQuickAdapter<JobItemModel, BaseViewHolder> {

    public JobListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobItemModel item) {
        bindJob(helper,item);
    }

    protected void bindJob(BaseViewHolder helper,JobItemModel item){
        if (item != null){
            helper.setText(R.id.tv_job,item.jobName);
            // isSelected drives both the name's enabled state, which the layout can style, and the
            // marker's visibility.
            helper.setEnabled(R.id.tv_job,item.isSelected);
            helper.setVisible(R.id.img_job_selected,item.isSelected);
        }
    }
}
