/*
 * Names the following section by its section id and chapter id, for use in the section detail.
 */
package net.belrivo.cjr.android.response.bean.course;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 下一节课程信息
 */

public class NextSectionModel extends NoticePopContainer {

    public String sectionId;
    public String chapterId;

}
