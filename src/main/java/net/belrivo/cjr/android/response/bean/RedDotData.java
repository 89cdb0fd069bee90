/*
 * Holds unread counts keyed by exact field names, plus a medal parsed into MineMedalItem through
 * its medalIcon or medalImg key.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class RedDotData extends NoticePopContainer {

    public String totalUnreadNum;
    public String interaction;
    public String system;
    public String fans;
    public String project;
    public String chat;
    public String activity;
    public MineMedalItem medal;
    public String sys;
    public String red;
}
