/*
 * Binds help rows that have a title and optional content text; convert hands each row to
 * bindHelper.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CommonHelperData;

public class CommonHelperAdapter extends BaseQuickAdapter<CommonHelperData, BaseViewHolder> {

    public CommonHelperAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonHelperData item) {
        bindHelper(helper,item);
    }

    protected void bindHelper(BaseViewHolder helper,CommonHelperData item){
        if (item != null){
            String content= item.getContent();
            TextView txtContent= helper.getView(R.id.tv_common_content);
            // Empty or null content hides the content view with GONE, so the row shrinks to its
            // title. Visibility is set in both branches because holders are reused.
            if (!TextUtils.isEmpty(content)){
                txtContent.setVisibility(View.VISIBLE);
                txtContent.setText(content);
            }else{
                txtContent.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_common_title,item.getTitle());
        }
    }
}
