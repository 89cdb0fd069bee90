/*
 * Holds a question response: an isFirst flag kept as a String and a question list. Both are
 * reached through accessors, while Gson writes the private fields directly.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class QuestionData extends NoticePopContainer {

    private String isFirst;
    private List<QuestionItemBean> question;

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public List<QuestionItemBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<QuestionItemBean> question) {
        this.question = question;
    }

}
