/*
 * Response model giving one video's id, play URL, cover, duration and timestamp, all as strings.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class CoursePlayerUrlData extends NoticePopContainer {

    public String vid;
    public String playurl;
    public String cover;
    public String duration;
    public String timestamp;

}
