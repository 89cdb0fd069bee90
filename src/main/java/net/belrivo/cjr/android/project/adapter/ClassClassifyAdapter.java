/*
 * Lists classify entries as rows showing each entry's name, and marks one row as chosen: the name
 * view is enabled only on the row whose layout position equals selectedPosition, and disabled on
 * all others. Callers change the choice through setSelectedPosition, which redraws every row.
 */
package net.belrivo.cjr.android.project.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.project.ClassClassifyData;

public class ClassClassifyAdapter extends BaseQuickAdapter<ClassClassifyData.ListBean, BaseViewHolder> {

    public ClassClassifyAdapter(int layoutResId, @Nullable List<ClassClassifyData.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * -1 matches no layout position, so until a selection is set every name is shown disabled.
     */
    private int selectedPosition = -1;

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ClassClassifyData.ListBean item) {
        bindItem(baseViewHolder, item);
    }

    protected void bindItem(@NonNull BaseViewHolder baseViewHolder, ClassClassifyData.ListBean item) {
        if (item != null) {
            baseViewHolder.setText(R.id.item_tv_name, item.getName());
            baseViewHolder.setEnabled(R.id.item_tv_name, selectedPosition == baseViewHolder.getLayoutPosition());
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
