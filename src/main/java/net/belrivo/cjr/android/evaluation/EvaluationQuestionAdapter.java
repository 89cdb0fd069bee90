/*
 * Adapts QuestionAdapter to evaluation questions by reading every answer property from
 * getCommonAnswer. When there is no current answer it falls back to null or false. Evaluations
 * have no picture text, and isExamining always reports false.
 */
package net.belrivo.cjr.android.evaluation;

import java.util.List;

import net.belrivo.cjr.android.questionAnswer.QuestionAdapter;
import net.belrivo.cjr.android.questionAnswer.QuestionAnswerItem;

public class EvaluationQuestionAdapter  extends QuestionAdapter {

    EvaluationQuestionAdapter(List<QuestionAnswerItem> data) {
        super(data);
    }
    @Override
    public String getPicText() {
        return null;
    }

    @Override
    public boolean isExamining() {
        return false;
    }

    @Override
    public String getAnswerContent() {
        if(getCommonAnswer()!=null){
            return getCommonAnswer().content;
        }
        return null;
    }


    /**
     * Returns the same content field as getAnswerContent, so text answers and image answers share
     * one value.
     */
    @Override
    public String getImageUrl() {
        if(getCommonAnswer()!=null){
            return getCommonAnswer().content;
        }
        return null;
    }

    @Override
    public boolean isSelected() {
        if(getCommonAnswer()==null) return false;
        return getCommonAnswer().isChecked;
    }

    @Override
    public boolean isLeftAligned() {
        if(getCommonAnswer()==null) return false;
        return getCommonAnswer().isLeft;
    }
}
