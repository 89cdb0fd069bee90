/*
 * Gson-filled payload whose public fields are named exactly as the JSON keys. type has no getter,
 * so callers read the field directly.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * Result of joining a course (v1/course/schedule/add): the section to open next; type is the
 * study state passed on to the section page.
 */
public class AddCourseData extends NoticePopContainer {
    public String course_id;
    public String section_id;
    public String type;

    public String getCourse_id() {
        return course_id;
    }

    public String getSection_id() {
        return section_id;
    }
}
