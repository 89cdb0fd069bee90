/*
 * Binds a single-choice text list: each row shows its name, plus a check icon when isSelected is
 * true.
 */
package net.belrivo.cjr.android.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.RankData;

public class CommonListAdapter extends BaseQuickAdapter<RankData.ListBean, BaseViewHolder> {

    public CommonListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankData.ListBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(BaseViewHolder helper,RankData.ListBean item){
        if (item != null){
            helper.setVisible(R.id.iv_selected_icon,item.isSelected);
            helper.setText(R.id.tv_text_info,item.name);
            // The divider is hidden only on the last row. With 5 rows and no headers or footers,
            // positions 0 to 3 show it and position 4 hides it.
            helper.setVisible(R.id.divide_line,helper.getLayoutPosition()!= getItemCount()-1);
        }
    }
}
