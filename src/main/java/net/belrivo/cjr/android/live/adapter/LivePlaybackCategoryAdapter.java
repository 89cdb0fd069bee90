/*
 * Binds a list of playback categories in which at most one row is marked selected by enabling its
 * name view, while every other row is disabled.
 */
package net.belrivo.cjr.android.live.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.live.CategoryBean;

public class LivePlaybackCategoryAdapter extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {

    /**
     * -1 marks no selection, because no layout position equals it.
     */
    private int selectedPosition = -1;
    public LivePlaybackCategoryAdapter(int layoutResId, @Nullable List<CategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean item) {
        convertCategory(helper, item);
    }

    protected void convertCategory(BaseViewHolder helper, CategoryBean item) {
        if (item == null) return;
        helper.setText(R.id.item_tv_name, item.getTitle());
        // The enabled state is the only selection marker; the layout's state drawables decide how
        // it looks.
        helper.setEnabled(R.id.item_tv_name, selectedPosition == helper.getLayoutPosition());

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Every row is rebound so that the previously selected one is disabled again.
        notifyDataSetChanged();
    }
}
