package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页-课程 "最新课件" 实体
 */
public class CourseData {
    /**
     * Home-page wrapper: list maps to CourseDataItem entries; the nested CourseTypeBean is not
     * referenced by that list.
     */
    public CourseData() {
    }

    @SerializedName("list")
    public List<CourseDataItem> list;


    /**
     * 首页-课程“最新课件”Item实体
     */
    public static class CourseTypeBean {
        public CourseTypeBean() {
        }

        /**
         * "1" marks the latest-course block and "0" other data.
         */
        public String type;//Type 1 为最新课程数据 0 为其他数据
        public String title;//Title 最新课程标题
        public String sort;//排序序号
        public List<CourseContentBean> list;//最新课程内容
        public Banner banner;//最新课件 Banner


        public static class CourseContentBean {
            public CourseContentBean() {
            }

            public String courseId;//课程id（云课堂id）
            public String courseName;//课程名称
            public String cover;//限免课程封面图
            public String listImgUrl;//列表图片地址
            public String shortDesc;//课程简介
            public String teacherName;//教师名称
            public String title;//课程标题
            public String vid;//视频id
            public String vtime;//视频时长
        }

        /**
         * Banner type "1" has a title and answer; "0" is the plain schedule image.
         */
        public static class Banner {
            public Banner() {
            }

            public String type;//Banner 类型 1 带标题图片答案 0 原始排期图片
            public String imgUrl;//最新课件 Banner 图片地址
            public String url;//URL 小程序码
        }
    }


}
