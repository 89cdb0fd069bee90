/*
 * Bonus question reply: title, explanation text, refresh limit and the answer options, each an id
 * paired with its display name.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class BonusQuestionData extends NoticePopContainer {
    public String isNew;
    public String questionId;
    public String title;
    public String resolveContent;
    public String refreshLimit;
    public List<OptionsBean> options;
    public static class OptionsBean {
        public String optionId;
        public String optionName;
    }
}
