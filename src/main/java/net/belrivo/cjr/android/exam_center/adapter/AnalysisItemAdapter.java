/*
 * Configures QuestionAdapter for the exam analysis screen. Each override reads one field of
 * getCommonAnswer() and returns null or false when that is null, while selection is always off and
 * isExamining and isReadOnly are both fixed to true. ExamAnalysisAdapter creates it with a null
 * list and fills it through addData.
 */
package net.belrivo.cjr.android.exam_center.adapter;

import java.util.List;

import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;

/**
 * 描述： 试题解析选项adapter
 */
public class AnalysisItemAdapter extends QuestionAdapter {
    public AnalysisItemAdapter(List<QuestionAnswerItem> itemList) {
        super(itemList);
    }

    @Override
    public String getAnswerContent() {
        return getCommonAnswer()!=null?getCommonAnswer().content:null;
    }

    @Override
    public String getImageUrl() {
        return getCommonAnswer()!=null?getCommonAnswer().content:null;
    }

    @Override
    public String getPicText() {
        return getCommonAnswer() != null ? getCommonAnswer().desc : null;
    }

    /**
     * Returns false for every option, whatever the option's isChecked field holds.
     */
    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isLeftAligned() {
        return getCommonAnswer()!=null && getCommonAnswer().isLeft;
    }

    @Override
    protected String getAnswerTips() {
        return getCommonAnswer()!=null?getCommonAnswer().answerOrder:null;
    }

    @Override
    public boolean isExamining() {
        return true;
    }

    @Override
    protected boolean isReadOnly() {
        return true;
    }
}
