/*
 * Renders each child kind row with its name and a more icon.
 */
package net.belrivo.cjr.android.customization.kind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.PrimaryKindItem;

public class SecKindAdapter extends BaseQuickAdapter<PrimaryKindItem, BaseViewHolder> {
    public SecKindAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrimaryKindItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, PrimaryKindItem primaryKindItem) {
        // A null item skips binding; every row that is bound shows the more icon.
        if (primaryKindItem != null) {
            helper.setText(R.id.txt_sec_kind_name, primaryKindItem.kindName);
            helper.setVisible(R.id.img_more, true);
        }
    }
}
