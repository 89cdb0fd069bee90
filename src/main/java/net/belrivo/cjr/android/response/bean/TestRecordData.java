/*
 * Paged list of test records read by field name; totals and paging values come as Strings.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class TestRecordData extends NoticePopContainer {

    public String total;
    public String page_size;
    public String page;
    public List<ListBean> list;


    public static class ListBean {
        public String rid;
        public String score;
        public String passed;
        public String accuracy;
        public String begin_time;
        public String ranking;
        public String finish_time;
        /**
         * Unlike the String fields beside it, course_rule is an int, so a non-numeric value makes
         * Gson fail to parse.
         */
        public int course_rule;
    }
}
