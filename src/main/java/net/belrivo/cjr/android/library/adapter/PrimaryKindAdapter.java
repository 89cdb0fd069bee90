/*
 * Binds the primary category list, marking the selected entry with a visible tag, a white
 * background and the main text color.
 */
package net.belrivo.cjr.android.library.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.PrimaryKindItem;

public class PrimaryKindAdapter extends BaseQuickAdapter<PrimaryKindItem, BaseViewHolder> {
    public PrimaryKindAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrimaryKindItem item) {
        if (item == null) return;
        // All three properties are set on every bind for both states, so a recycled row never
        // keeps the selected look; unselected rows hide the tag with INVISIBLE, keeping its space,
        // and use a transparent background and the colorGary66 text color.
        helper.setVisible(R.id.iv_tag, item.isSelected);
        helper.setBackgroundColor(R.id.cl_type_root,
                item.isSelected ? ContextCompat.getColor(getContext(), R.color.standardWhite) :
                        ContextCompat.getColor(getContext(), R.color.transparent));
        helper.setTextColor(R.id.tv_job_type,
                item.isSelected ? ContextCompat.getColor(getContext(), R.color.colorMain) :
                        ContextCompat.getColor(getContext(), R.color.colorGary66));
        helper.setText(R.id.tv_job_type, item.kindName);
    }
}
