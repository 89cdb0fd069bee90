/*
 * One row of a course detail list. itemType picks the layout, and each constructor fills only the
 * payload for that kind of row: text, text with a flag, user info, exam info or a comment. The
 * accessors for payloads that were not set return null, and isFlag returns false.
 */
package net.belrivo.cjr.android.course.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.response.bean.course.ExamInfo;

public class CourseDetailMultiItem implements MultiItemEntity {

    private int itemType;
    private String text;
    private boolean flag;
    private UserInfoItem userInfo;
    private CommentItem comment;
    private ExamInfo exam;


    /**
     * For rows that need only their type and no data.
     */
    public CourseDetailMultiItem(int itemType) {
        this.itemType = itemType;
    }

    public CourseDetailMultiItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    /**
     * The only constructor that sets flag; items built any other way report false.
     */
    public CourseDetailMultiItem(int itemType, String text, boolean flag) {
        this.itemType = itemType;
        this.text = text;
        this.flag = flag;
    }

    /**
     * A user info row; text, exam and comment stay null.
     */
    public CourseDetailMultiItem(int itemType, UserInfoItem userInfo) {
        this.itemType = itemType;
        this.userInfo = userInfo;
    }

    /**
     * An exam row; getExam returns what was passed and the other payloads stay null.
     */
    public CourseDetailMultiItem(int itemType, ExamInfo exam) {
        this.itemType = itemType;
        this.exam = exam;
    }

    public CourseDetailMultiItem(int itemType, CommentItem comment) {
        this.itemType = itemType;
        this.comment = comment;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public boolean isFlag() {
        return flag;
    }

    public UserInfoItem getUserInfo() {
        return userInfo;
    }


    public CommentItem getComment() {
        return comment;
    }

    public ExamInfo getExam() {
        return exam;
    }
}
