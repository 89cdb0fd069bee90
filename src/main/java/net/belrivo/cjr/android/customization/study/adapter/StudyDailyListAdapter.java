/*
 * Binds one daily-question answer row: the option text, a percentage label shown only when
 * isShowPer is set, and a divider shown only when isChecked is set. StudyAdapter.bindDailyAnswers
 * writes both flags before adding the items.
 */
package net.belrivo.cjr.android.customization.study.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;

/**
 * 描述：每日一题答案列表
 */
public class StudyDailyListAdapter extends BaseQuickAdapter<CommonAnswerItem, BaseViewHolder> {
    public StudyDailyListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonAnswerItem item) {
        convertAnswer(helper, item);
    }

    /**
     * 绘制答案
     *
     * @param helper holder
     * @param item   item
     */
    protected void convertAnswer(BaseViewHolder helper, CommonAnswerItem item) {
        // A null item returns at once and leaves the recycled row unchanged.
        if (item == null) {
            return;
        }
        //答案
        helper.setText(R.id.txt_daily_answer, item.optionContent);
        //比例控件是否显示
        helper.setVisible(R.id.txt_daily_answer_presenter, item.isShowPer);
        //比例
        helper.setText(R.id.txt_daily_answer_presenter, item.percent);
        //分割线是否显示
        helper.setVisible(R.id.daily_answer_divide_line, item.isChecked);
    }
}
