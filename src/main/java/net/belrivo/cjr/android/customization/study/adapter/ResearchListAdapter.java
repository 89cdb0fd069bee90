/*
 * Binds one survey card: the title, the end time formatted into a string resource, and a status
 * label whose text comes from isSurveyExplain and whose background is picked by isSurvey being
 * "1", "2" or "3".
 */
package net.belrivo.cjr.android.customization.study.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.ResearchItem;

/**
 * <pre>
 *     desc   : 调研适配器
 * </pre>
 */
public class ResearchListAdapter extends BaseQuickAdapter<ResearchItem, BaseViewHolder> {


    public ResearchListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResearchItem item) {
        convertResearch(helper,item);
    }

    /**
     * 绘制调研卡片item
     * @param helper holder
     * @param item 调研item对象
     */
    protected void convertResearch(BaseViewHolder helper, ResearchItem item){
        // A null item returns at once and leaves the recycled row as it was.
        if(item==null){
            return;
        }
        helper.setText(R.id.txt_research_title,item.researchTitle);
        helper.setText(R.id.txt_research_end_time,String.format(getContext().getString(R.string.str_research_end_time),item.endTime));
        TextView status = helper.getView(R.id.txt_research_status);
        status.setText(item.isSurveyExplain);
        String isSurvey = item.isSurvey;
        // Any isSurvey value other than "1", "2" or "3" leaves the background untouched, so a
        // recycled view keeps the drawable from its last bind.
        if (TextUtils.equals(isSurvey, "1")) {
            status.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_color_1fcca9_corner_bg));
        }else if (TextUtils.equals(isSurvey, "2")) {
            status.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_color_fdbd70_corner_bg));
        }else if (TextUtils.equals(isSurvey, "3")) {
            status.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.drawable_color_cccccc_corner_bg));
        }
    }
}
