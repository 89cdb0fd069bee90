/*
 * Holds a column introduction response with no renamed fields, so each JSON key must equal its
 * field name exactly. Numeric-looking values such as videoSeconds and recordLimit are Strings and
 * arrive as text.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class MasterIntroduceData extends NoticePopContainer {
    public String columnId;
    public String title;
    public String cover;
    public String desc;
    public String columnType;
    public String favorite;
    public String currentTime;
    public String currentId;
    public String currentVid;
    public String teacherPhoto;
    public String teacherName;
    public String teacherIntroduce;
    public String renewStatus;
    public String renewStatusName;
    public String recordLimit;
    public String videoSeconds;
    public String teacherId;
    public ShareItem share;
}
