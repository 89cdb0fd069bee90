/*
 * Binds flower history rows with a type name, a time and an amount. The icon to the right of the
 * amount is set through the skin system, so it follows the active theme.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.FlowerListData;

public class FlowerListAdapter extends BaseQuickAdapter<FlowerListData.ListBean, BaseViewHolder> {

    public FlowerListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FlowerListData.ListBean item) {
        bindFlower(helper, item);
    }

    protected void bindFlower(BaseViewHolder helper, FlowerListData.ListBean item) {
        if (item != null) {
            String contentTitle = item.typeName;
            String flowerTime = item.createTime;
            String flowerNum = item.scoreNum;
            String consumeType = item.consumeType;
            TextView txtNum = helper.getView(R.id.text_flower_get);
            helper.setText(R.id.text_flower_content, contentTitle);
            helper.setText(R.id.text_flower_time, flowerTime);
            helper.setText(R.id.text_flower_get, flowerNum);
            QMUISkinValueBuilder skin= QMUISkinValueBuilder.acquire();
            // Only consumeType "1" takes the first branch; any other value, null included, takes
            // the second.
            if (TextUtils.equals(consumeType, "1")) {
                //获取
                skin.textCompoundRightSrc(R.attr.app_skin_mine_flower);
            } else {
                //消耗
                skin.textCompoundRightSrc(R.attr.app_skin_mine_flower_expend);
            }
            QMUISkinHelper.setSkinValue(txtNum, skin);
            // The builder comes from a pool. It is filled, applied to the amount view, and
            // released only after setSkinValue has read it, so a later bind can reuse it.
            skin.release();
        }
    }
}
