/*
 * Binds rows whose label is marked-up text taken from each item.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.RankData;

public class CompanyListAdapter extends BaseQuickAdapter<RankData.ListBean, BaseViewHolder> {

    public CompanyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankData.ListBean item) {
        bindCompany(helper,item);
    }

    protected void bindCompany(BaseViewHolder helper,RankData.ListBean item){
        if (item != null){
            TextView txtLabel= helper.getView(R.id.tv_company);
            // html_name is parsed as HTML in legacy mode, so its tags style the label instead of
            // being shown as literal text.
            txtLabel.setText(HtmlCompat.fromHtml(item.html_name,HtmlCompat.FROM_HTML_MODE_LEGACY));
        }
    }
}
