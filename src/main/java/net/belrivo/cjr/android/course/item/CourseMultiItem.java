/*
 * Row model for the multi-style course list, typed by itemType. A row is one of three shapes: a
 * section header with a title and topFlag, a single course, or a block of banners with a course
 * list. Every constructor sets extra. The fields of the other shapes stay null, and topFlag stays
 * false.
 */
package net.belrivo.cjr.android.course.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.CourseItemBean;

/**
 * 课程多样式Adapter数据模型
 */
public class CourseMultiItem implements MultiItemEntity {
    private int itemType;

    private List<BannerItem> banners;
    private List<CourseItemBean> courses;
    private String title;
    private boolean topFlag;
    private String extra;
    private CourseItemBean course;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * A header row; course, banners and courses stay null.
     */
    public CourseMultiItem(int itemType, String title, boolean topFlag, String extra) {
        this.itemType = itemType;
        this.title = title;
        this.topFlag = topFlag;
        this.extra = extra;
    }

    /**
     * A single course row; title is null and topFlag is false.
     */
    public CourseMultiItem(int itemType, CourseItemBean courseItemBean, String extra) {
        this.itemType = itemType;
        this.course = courseItemBean;
        this.extra = extra;
    }

    /**
     * A block row carrying both lists; the lists are stored as given, not copied.
     */
    public CourseMultiItem(int itemType, List<BannerItem> bannerItems,
                           List<CourseItemBean> courseItemBean, String extra) {
        this.itemType = itemType;
        this.banners = bannerItems;
        this.courses = courseItemBean;
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }


    public CourseItemBean getCourse() {
        return course;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public String getExtra() {
        return extra;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<CourseItemBean> getCourses() {
        return courses;
    }
}
