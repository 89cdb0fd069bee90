/*
 * Teacher profile response; userId is filled from the teacherId key and the introductions from
 * snake_case keys, the rest by field name.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class TeacherData  extends NoticePopContainer {


    @SerializedName("teacherId")
    public String userId ;
    public String name;
    public String avatar;
    public String score;
    @SerializedName("short_introduce")
    public String shortIntroduce;
    @SerializedName("detailed_introduce")
    public String detailIntroduce;

}
