/*
 * Notification payload naming a course item and a training project.
 */
package net.belrivo.cjr.android.response.bean;

public class ChangeChengNotifyData {
    public String course;//课件项目
    public String project;//培训项目
}
