/*
 * Binds job-type rows. The selected row shows a tag and a white background, and the other rows
 * have a transparent background.
 */
package net.belrivo.cjr.android.mine.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.JobTypeModel;

public class JobTypeAdapter extends BaseQuickAdapter<JobTypeModel, BaseViewHolder> {

    public JobTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobTypeModel item) {
        bindType(helper,item);
    }

    protected void bindType(BaseViewHolder helper,JobTypeModel item){
        if (item != null){
            helper.setVisible(R.id.iv_tag,item.isSelected);
            // Tag, background and enabled state are each set for both states, so a reused row
            // never keeps an old highlight.
            helper.setBackgroundColor(R.id.cl_type_root,item.isSelected
                    ? ContextCompat.getColor(getContext(),R.color.standardWhite)
                    : ContextCompat.getColor(getContext(),R.color.transparent));
            helper.setEnabled(R.id.tv_job_type,item.isSelected);
            helper.setText(R.id.tv_job_type,item.typeName);
        }
    }
}
