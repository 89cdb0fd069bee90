/*
 * JSON model holding a single string, day, which may be null if the response lacks it.
 */
package net.belrivo.cjr.android.response.bean;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 累计学习时长 (v1/history/duration). The legacy study page shows day as the time learned.
 * Fields use the JSON keys as their names.
 */
public class StudyDurationData extends NoticePopContainer {

    private String day;

    public String getDay() {
        return day;
    }
}
