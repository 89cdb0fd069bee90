/*
 * Shows one withdraw history record per list row: type, amount and time as text, plus a status
 * name whose color depends on the status code. The class implements LoadMoreModule, which gives
 * the list load-more paging.
 */
package net.belrivo.cjr.android.withdraw.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.WithdrawHistoryItem;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawHistoryItem, BaseViewHolder> implements LoadMoreModule {

    public WithdrawHistoryAdapter(int layoutResId){
            super(layoutResId);
        }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WithdrawHistoryItem item){
            // The work is in bindItem, so a subclass can change the row binding by overriding that
            // one method.
            bindItem(baseViewHolder, item);
        }


    protected void bindItem(BaseViewHolder helper, WithdrawHistoryItem item){
            // When the item is null, nothing is set, so a reused row keeps what it showed before.
            if(item != null){
            helper.setText(R.id.tv_history_type,item.type);
            helper.setText(R.id.tv_history_money, item.money);
            helper.setText(R.id.tv_history_time, item.time);
            int statusColor;
            // TextUtils.equals accepts null, so a null or unknown status, for example "0", falls
            // through to the orange color. Only "2" and "1" get their own colors.
            if(TextUtils.equals("2",item.status)){
            statusColor = ContextCompat.getColor(getContext(),R.color.colorBlack4);
        }else if(TextUtils.equals("1", item.status)){
            statusColor = ContextCompat.getColor(getContext(),R.color.colorYellow00);
        }else{
            statusColor = ContextCompat.getColor(getContext(),R.color.colorOrange3B);
        }
            helper.setText(R.id.tv_history_status,item.statusName);
            helper.setTextColor(R.id.tv_history_status,statusColor);
        }
        }
}
