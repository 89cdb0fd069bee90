/*
 * One page of bonus records: total, page and size arrive as strings, and each record carries its
 * answer status, income type, amount and creation time.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class BonusDetailsTypeData extends NoticePopContainer {
    public String total;
    public String page;
    public String size;
    public List<TypeBean> list;

    public static class TypeBean {
        public String answer_status;
        public String answer_status_name;
        public String create_time;
        public String income_id;
        public String income_type_name;
        public String money;
        public String title;
    }
}
