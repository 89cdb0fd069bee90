/*
 * Renders each top-level kind row, styling it from the item's isSelected flag.
 */
package net.belrivo.cjr.android.customization.kind;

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
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PrimaryKindItem primaryKindItem) {
        if (primaryKindItem != null) {
            // A selected row shows its tag, a white background and an enabled label. An unselected
            // row hides the tag, has a transparent background and a disabled label. A null item
            // leaves the recycled view as it was last bound.
            helper.setVisible(R.id.iv_tag, primaryKindItem.isSelected);
            helper.setBackgroundColor(R.id.cl_type_root, primaryKindItem.isSelected ? ContextCompat.getColor(getContext(), R.color.standardWhite) : ContextCompat.getColor(getContext(), R.color.transparent));
            helper.setEnabled(R.id.tv_job_type, primaryKindItem.isSelected);
            helper.setText(R.id.tv_job_type, primaryKindItem.kindName);
        }
    }
}
