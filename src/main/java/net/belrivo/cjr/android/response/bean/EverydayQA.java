/*
 * Daily question response with nested InfoBean and OptionBean. Their fields match JSON keys by
 * name, including snake_case keys such as survey_id and option_content.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class EverydayQA extends NoticePopContainer {

    public InfoBean info;

    public static class InfoBean {

        public String flower_status;
        public String question;
        public String survey_id;
        public String user_option;
        public List<OptionBean> option;

        public static class OptionBean {

            public String percent;
            public String option_id;
            public String option_content;
        }
    }
}
