/*
 * Paged list of collection courses: total is an int while page and size stay strings; each entry
 * holds the column id, type, title, cover, teacher and counts.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ColumnListData extends NoticePopContainer {
    public int total;
    public String page;
    public String size;
    public List<CourseListBean> list;

    public static class CourseListBean {
        public String columnId;
        public String columnType;
        public String title;
        public String visitors;
        public String teacher;
        public String renewStatus;
        public String attachmentNum;
        public String cover;
    }
}
