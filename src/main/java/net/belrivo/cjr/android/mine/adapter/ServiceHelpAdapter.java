/*
 * Binds help entries to a single-layout list, setting each row's text and showing or hiding its
 * divider from the entry.
 */
package net.belrivo.cjr.android.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.ServiceHelpData;

/**
 * @Description:帮助的Adapter
 */
public class ServiceHelpAdapter extends BaseQuickAdapter<ServiceHelpData, BaseViewHolder> {

    public ServiceHelpAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceHelpData item) {

       convertHelpItem(helper,item);
    }

    protected void convertHelpItem(BaseViewHolder helper, ServiceHelpData item){
        if(item != null){
            // setVisible uses INVISIBLE, so a hidden divider still keeps its height.
            helper.setVisible(R.id.divide_view,item.isShowDivideView());
            helper.setText(R.id.tv_text_info,item.getTitleInfo());
        }
    }
}
