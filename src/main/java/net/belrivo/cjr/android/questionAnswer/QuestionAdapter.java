/*
 * Binds a mixed question-and-answer list. Each QuestionAnswerItem's item type selects one of five
 * layouts registered in the constructor. convertItem then routes the row to title, answer or
 * header binding. The answer getters that subclasses implement take no arguments, so the only
 * per-row state the adapter gives them is commonAnswer, set at the start of each bind and exposed
 * by getCommonAnswer(). isExamining, isReadOnly and isSelected together choose which status icon,
 * tips text, frame and background an answer row shows.
 */
package net.belrivo.cjr.android.questionAnswer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.QuestionItemBean;
import net.ralmevio.android.utils.ScreenUtils2;

/**
 * Function : 问答适配器
 */

public abstract class QuestionAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Overwritten on every convertItem call, so during a bind it belongs to the row being bound.
     * Outside a bind it still holds the last bound row's answer, which may be null.
     */
    private CommonAnswerItem commonAnswer;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data element is cast to QuestionAnswerItem, so any other type in the list throws
        // ClassCastException here.
        convertItem(helper, (QuestionAnswerItem) item);
    }

    public QuestionAdapter(List data) {
        super(data);
        // These keys must match QuestionAnswerItem.getItemType() values. The switch in convertItem
        // and the span lookup in QuestionFragment rely on the same numbers.
        addItemType(1, R.layout.item_questionnaire_header);
        addItemType(2, R.layout.item_questionnaire_answer_text);
        addItemType(3, R.layout.item_questionnaire_answer_pic);
        addItemType(4, R.layout.item_question_answer_pic_text);
        addItemType(5, R.layout.item_questionnaire_list);

        // Taps on these child views go to the OnItemChildClickListener; QuestionFragment treats
        // exactly these five ids as answer clicks.
        addChildClickViewIds(R.id.cl_text_answer_root,
                R.id.cl_answer_root,
                R.id.iv_answer, R.id.iv_answer_status,
                R.id.cl_pic_text_root);

    }

    protected void convertItem(BaseViewHolder holder, QuestionAnswerItem item) {
        if (item == null) return;
        int itemType = item.getItemType();
        // Set before dispatch so that bindAnswer and any subclass getter called during this bind
        // see this row's answer.
        commonAnswer = item.getAnswerItem();
        // 1：标题，2：文字答案，3：图片答案，4：图文答案，5：题目列表
        switch (itemType) {
            case 1:
                setTitle(holder, item.getText());
                break;
            case 2:
            case 3:
            case 4:
                bindAnswer(holder, item);
                break;
            case 5:
                // bindHeader is empty here, so a type 5 row shows only its inflated layout unless
                // a subclass overrides the hook.
                bindHeader(holder, item.getQuestionItem());
                break;
            // Unknown types bind nothing and keep whatever the recycled holder showed.
            default:
                break;
        }
    }


    /**
     * 获取一份问答中的问题和答案类
     */
    protected CommonAnswerItem getCommonAnswer() {
        return commonAnswer;
    }

    public abstract String getAnswerContent();

    public abstract boolean isExamining();

    public abstract boolean isSelected();

    public abstract boolean isLeftAligned();

    public abstract String getImageUrl();

    public abstract String getPicText();

    /**
     * Default false. When a subclass returns true, answer rows hide their status flag and show the
     * tips text instead.
     */
    protected boolean isReadOnly() {
        return false;
    }

    /**
     * The null default makes every answer row write an empty tips text.
     */
    protected String getAnswerTips() {
        return null;
    }


    /**
     * 设置问题标题
     */
    private void setTitle(BaseViewHolder holder, String title) {
        if (holder == null) return;
        // A null or empty title leaves the text already in the view, which on a recycled holder
        // may belong to another question.
        if (!TextUtils.isEmpty(title)) {
            holder.setText(R.id.tv_question_title, title);
        }
    }

    /**
     * 显示问卷答案
     */
    private void bindAnswer(BaseViewHolder holder, QuestionAnswerItem item) {
        if (holder == null
                || item == null) return;
        int itemType = item.getItemType();
        if (itemType == 2) {
            holder.setText(R.id.tv_question_answer, getAnswerContent());
            // Missing tips are written as an empty string so a recycled row does not keep the
            // previous row's tips.
            holder.setText(R.id.txt_answer_tips, !TextUtils.isEmpty(getAnswerTips()) ? getAnswerTips() : "");
            // There are four states. Read-only examining highlights the user's own pick
            // (userAnswer "1" gets the brown-yellow background). Editable examining shows right or
            // wrong from answer. When not examining, the row shows selection, and read-only swaps
            // the flag for the tips.
            if (isExamining()) {
                if (isReadOnly()) {
                    holder.setVisible(R.id.iv_answer_flag, false);
                    holder.setVisible(R.id.txt_answer_tips, true);
                    // Whenever isExamining() is true, this row's getAnswerItem() must be non-null,
                    // because its fields are read directly here and in the matching branches
                    // below.
                    holder.setBackgroundResource(R.id.cl_text_answer_root, !TextUtils.equals(commonAnswer.userAnswer, "1") ? R.drawable.drawable_gray_fa_corner_bg : R.drawable.brown_yellow_6);
                } else {
                    // Only answer equal to "1" counts as right. Any other value, null included,
                    // gets the wrong icon and the wrong background.
                    holder.setImageResource(R.id.iv_answer_flag, TextUtils.equals(commonAnswer.answer, "1") ? R.drawable.icon_examining_right : R.drawable.icon_examining_wrong);
                    holder.setBackgroundResource(R.id.cl_text_answer_root, TextUtils.equals(commonAnswer.answer, "1") ? R.drawable.examning_right_6 : R.drawable.examning_wrong_6);
                }

            } else {
                if (isReadOnly()) {
                    holder.setVisible(R.id.iv_answer_flag, false);
                    holder.setVisible(R.id.txt_answer_tips, true);
                } else {
                    holder.setVisible(R.id.iv_answer_flag, true);
                    holder.setVisible(R.id.txt_answer_tips, false);
                }
                // Both read-only branches end with the same icon and background, so isSelected()
                // drives them either way.
                holder.setImageResource(R.id.iv_answer_flag, isSelected() ? R.drawable.icon_examining_selector : R.drawable.icon_examining_un_selector);
                holder.setBackgroundResource(R.id.cl_text_answer_root, !isSelected() ? R.drawable.drawable_gray_fa_corner_bg : R.drawable.brown_yellow_6);
            }


        } else if (itemType == 3) {
            ImageView imageView = holder.getView(R.id.iv_answer);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Left-aligned rows get 20dp on the left and 10dp on the right, and other rows get the
            // mirror. The larger gap therefore sits on the aligned side.
            if (isLeftAligned()) {
                layoutParams.leftMargin = (int) ScreenUtils2.dpToPx(20);
                layoutParams.rightMargin = (int) ScreenUtils2.dpToPx(10);
            } else {
                layoutParams.leftMargin = (int) ScreenUtils2.dpToPx(10);
                layoutParams.rightMargin = (int) ScreenUtils2.dpToPx(20);
            }

            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_exam_corner_bg, getImageUrl(), 12, imageView);
            holder.setText(R.id.txt_answer_tips, !TextUtils.isEmpty(getAnswerTips()) ? getAnswerTips() : "");
            if (isExamining()) {
                if (isReadOnly()) {
                    holder.setVisible(R.id.iv_answer_status, false);
                    holder.setVisible(R.id.txt_answer_tips, true);
                    // In read-only exam mode the brown frame appears only on the image whose
                    // userAnswer is "1".
                    holder.setImageResource(R.id.iv_selected, R.drawable.drawable_color_brown_line_bg);
                    holder.setVisible(R.id.iv_selected, TextUtils.equals(commonAnswer.userAnswer, "1"));
                } else {
                    holder.setVisible(R.id.iv_selected, true);
                    holder.setImageResource(R.id.iv_answer_status, TextUtils.equals(commonAnswer.answer, "1") ? R.drawable.icon_examining_right : R.drawable.icon_examining_wrong);
                    // The frame colour follows correctness: answer "1" gets the main-colour frame,
                    // and anything else gets the red one.
                    holder.setImageResource(R.id.iv_selected, TextUtils.equals(commonAnswer.answer, "1") ? R.drawable.drawable_color_main_line_bg : R.drawable.drawable_color_red_line_bg);
                }
            } else {
                if (isReadOnly()) {
                    holder.setVisible(R.id.iv_answer_status, false);
                    holder.setVisible(R.id.txt_answer_tips, true);
                } else {
                    holder.setVisible(R.id.iv_answer_status, true);
                    holder.setVisible(R.id.txt_answer_tips, false);
                }
                // Outside exams the brown frame marks the selected image and is hidden on
                // unselected ones.
                holder.setImageResource(R.id.iv_selected, R.drawable.drawable_color_brown_line_bg);
                holder.setVisible(R.id.iv_selected, isSelected());
                holder.setImageResource(R.id.iv_answer_status, isSelected() ? R.drawable.icon_examining_selector : R.drawable.icon_examining_un_selector);

            }
        } else if (itemType == 4) {
            // The card root and the view_back background get identical margins, so the background
            // stays aligned under the card.
            ConstraintLayout picTextRoot = holder.getView(R.id.cl_pic_text_root);
            View backViewLayout = holder.getView(R.id.view_back);
            ImageView ivAnswerPic = holder.getView(R.id.iv_answer_pic);
            ConstraintLayout.LayoutParams picTextRootLayoutParam = (ConstraintLayout.LayoutParams) picTextRoot.getLayoutParams();
            ConstraintLayout.LayoutParams backViewLayoutParam = (ConstraintLayout.LayoutParams) backViewLayout.getLayoutParams();
            if (isLeftAligned()) {
                picTextRootLayoutParam.leftMargin = (int) ScreenUtils2.dpToPx(20);
                picTextRootLayoutParam.rightMargin = (int) ScreenUtils2.dpToPx(10);
                backViewLayoutParam.leftMargin = (int) ScreenUtils2.dpToPx(20);
                backViewLayoutParam.rightMargin = (int) ScreenUtils2.dpToPx(10);
            } else {
                picTextRootLayoutParam.leftMargin = (int) ScreenUtils2.dpToPx(10);
                picTextRootLayoutParam.rightMargin = (int) ScreenUtils2.dpToPx(20);
                backViewLayoutParam.leftMargin = (int) ScreenUtils2.dpToPx(10);
                backViewLayoutParam.rightMargin = (int) ScreenUtils2.dpToPx(20);
            }

            // The corner radius is passed in pixels, converted from 6dp.
            GlideUtils.loadBorderedRounded(getContext(), R.mipmap.icon_exam_corner_bg, getImageUrl(), (int) ScreenUtils2.dpToPx(6), ivAnswerPic);
            holder.setText(R.id.tv_answer_pic_text, getPicText());
            holder.setText(R.id.txt_answer_tips, !TextUtils.isEmpty(getAnswerTips()) ? getAnswerTips() : "");
            if (isExamining()) {
                if (isReadOnly()) {
                    holder.setVisible(R.id.iv_answer_status, false);
                    holder.setVisible(R.id.txt_answer_tips, true);
                    // Same read-only exam rule as the text row: userAnswer "1" gets the
                    // highlighted background on view_back.
                    holder.setBackgroundResource(R.id.view_back, !TextUtils.equals(commonAnswer.userAnswer, "1") ? R.drawable.drawable_gray_fa_corner_bg : R.drawable.brown_yellow_6);
                } else {
                    holder.setImageResource(R.id.iv_answer_status, TextUtils.equals(commonAnswer.answer, "1") ? R.drawable.icon_examining_right : R.drawable.icon_examining_wrong);
                    holder.setBackgroundResource(R.id.view_back, TextUtils.equals(commonAnswer.answer, "1") ? R.drawable.examning_right_6 : R.drawable.examning_wrong_6);
                }

            } else {
                if (isReadOnly()) {
                    holder.setVisible(R.id.iv_answer_status, false);
                    holder.setVisible(R.id.txt_answer_tips, true);
                } else {
                    holder.setVisible(R.id.iv_answer_status, true);
                    holder.setVisible(R.id.txt_answer_tips, false);
                }
                holder.setImageResource(R.id.iv_answer_status, isSelected() ? R.drawable.icon_examining_selector : R.drawable.icon_examining_un_selector);
                holder.setBackgroundResource(R.id.view_back, !isSelected() ? R.drawable.drawable_gray_fa_corner_bg : R.drawable.brown_yellow_6);
            }

        }
    }


    protected void bindHeader(BaseViewHolder holder, QuestionItemBean questionItemBean) {

    }
}
