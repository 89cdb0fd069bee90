/*
 * Paged list of user ratings: page, size and total describe the page, and each CourseRatingBean
 * pairs a user with content, score and time.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

public class CourseRatingData {

    /**
     * 用户评级
     */
    public static class CourseRatingBean {

        /**
         * 用户信息
         */
        public UserInfoItem user_info;
        /**
         * 评分内容
         */
        public String content;
        /**
         * 分数
         */
        public String score;
        /**
         * 评分时间
         */
        public String create_at;
    }

    /**
     * Kept as a raw string flag whose values are not interpreted here.
     */
    public String is_review;
    public String page;
    public String size;
    public String total;

    public List<CourseRatingBean> list;
}
