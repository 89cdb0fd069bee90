/*
 * Pairs a user's info with a course list, both read from keys equal to the field names.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ProfileData extends NoticePopContainer {
    public UserInfoItem userInfo;
    public List<CourseItemBean> courseList;
}
