/*
 * Wraps one row of a multi-type list for a list adapter. getItemType returns the type given at
 * construction, which the adapter uses to pick the row layout. Each constructor fills only the
 * fields its kind of row needs and leaves the others null.
 */
package net.belrivo.cjr.android.questionAnswer;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.QuestionItemBean;

public class QuestionAnswerItem implements MultiItemEntity {
    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    private String text;
    private String subtitle;
    private CommonAnswerItem answerItem;

    /**
     * Text row: subtitle, answer and question stay null, so their getters return null.
     */
    public QuestionAnswerItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public QuestionAnswerItem(int itemType, CommonAnswerItem answerItem) {
        this.itemType = itemType;
        this.answerItem = answerItem;
    }

    public QuestionAnswerItem(int itemType, String subtitle, CommonAnswerItem answerItem) {
        this.itemType = itemType;
        this.subtitle = subtitle;
        this.answerItem = answerItem;
    }

    public QuestionAnswerItem(int itemType, QuestionItemBean questionItem) {
        this.itemType = itemType;
        this.questionItem = questionItem;
    }

    private QuestionItemBean questionItem;

    public String getText() {
        return text;
    }

    public CommonAnswerItem getAnswerItem() {
        return answerItem;
    }

    /**
     * The only setter, so the answer can be swapped on an existing row.
     */
    public void setAnswerItem(CommonAnswerItem answerItem) {
        this.answerItem = answerItem;
    }

    public QuestionItemBean getQuestionItem() {
        return questionItem;
    }

    public String getSubtitle() {
        return subtitle;
    }

}
