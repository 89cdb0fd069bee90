/*
 * Course catalog reply: study status, the learner's current chapter and section position, and the
 * chapters, each with its section list.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.CatalogTitleData;

public class CourseCatalogData extends NoticePopContainer {
    public String studyStatus;//目录(0待学习,1学习,2结束)
    public CurrentBean current;
    public List<CatalogTitleData> list;

    /**
     * Current study position; all four values stay strings as sent.
     */
    public static class CurrentBean {
        public String current_chapter_id;//当前章id
        public String current_section_id;//当前节id
        public String current_time;//学习时间
        public String schedule_section_num;//当前日程的节数
    }


}
