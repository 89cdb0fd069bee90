/*
 * Lists a bonus question as a title row, selectable option rows and a submit row, chosen by each
 * entity's item type. The type numbers 209 to 211 are the same values BonusAdapter uses, but this
 * adapter keeps its own registry and maps them to different layouts. Both the option marker and
 * the submit button follow the entity's isSelected value whenever the row is bound.
 */
package net.belrivo.cjr.android.discover.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.discover.entity.BonusQuestionEntity;

public class BonusAnswerAdapter extends BaseMultiItemQuickAdapter<BonusQuestionEntity, BaseViewHolder> {

    public BonusAnswerAdapter(List data) {
        super(data);
        addItemType(209, R.layout.item_bouns_answer_title);
        addItemType(210, R.layout.item_bonus_answer_questions);
        addItemType(211, R.layout.item_bonus_answer_post);
        // The submit text and each question row report clicks through the adapter's child click
        // listener.
        addChildClickViewIds(R.id.text_bonus_answer_post, R.id.constraint_layout_bonus_answer_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, BonusQuestionEntity item) {
        dispatchConvert(holder, item);
    }

    protected void dispatchConvert(BaseViewHolder holder, BonusQuestionEntity item) {
        if (holder == null || item == null) {
            return;
        }
        if (209 == item.getItemType()) {
            bindTitle(holder, item);
        } else if (210 == item.getItemType()) {
            bindQuestion(holder, item);
        } else if (211 == item.getItemType()) {
            bindPost(holder, item);
        }

    }

    private void bindTitle(BaseViewHolder holder, BonusQuestionEntity item) {
        holder.setText(R.id.text_bonus_answer_title, item.getText());
    }

    private void bindQuestion(BaseViewHolder holder, BonusQuestionEntity item) {
        View view = (View) holder.getView(R.id.view_selector);
        TextView textView = (TextView) holder.getView(R.id.text_bonus_answer_question);
        // The selector view is shown for a selected option and hidden otherwise, which also resets
        // recycled rows.
        if (item.isSelected()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        textView.setText(item.getOption().optionName);
    }

    private void bindPost(BaseViewHolder holder, BonusQuestionEntity item) {
        TextView textView = (TextView) holder.getView(R.id.text_bonus_answer_post);
        // A disabled view does not perform clicks, so the submit click only arrives while the post
        // entity is selected; the green or gray background shows which state applies.
        if (item.isSelected()) {
            textView.setEnabled(true);
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.green_shape_27));
        } else {
            textView.setEnabled(false);
            textView.setBackground(getContext().getResources().getDrawable(R.drawable.gray_shape_27));
        }
    }
}
