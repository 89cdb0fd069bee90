/*
 * One row of the search list: the type picks the layout, history rows carry a keyword, result rows
 * carry a course, and the tips header carries neither.
 */
package net.belrivo.cjr.android.customization.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CourseItemBean;

public class SearchItem implements MultiItemEntity {
    /**
     * Header row holding the clear-history button.
     */
    public static final int LIBRARY_TIPS = 1;
    /**
     * Row for one stored search word.
     */
    public static final int LIBRARY_SECOND = 2;
    /**
     * Row for one course result.
     */
    public static final int LIBRARY_THIRD = 3;

    private int itemType;
    private String keyword;
    private CourseItemBean course;


    public SearchItem(int itemType) {
        this.itemType = itemType;
    }

    public SearchItem(int itemType, String keyword) {
        this.itemType = itemType;
        this.keyword = keyword;
    }

    public SearchItem(int itemType, CourseItemBean course) {
        this.itemType = itemType;
        this.course = course;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getKeyword() {
        return keyword;
    }

    public CourseItemBean getCourse() {
        return course;
    }
}
