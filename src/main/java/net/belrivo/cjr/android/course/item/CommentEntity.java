/*
 * One row of a multi-type comment list. getItemType lets a BaseQuickAdapter multi-type adapter
 * pick the layout. A row is either text with an extra string or a wrapped CommentItem. Fields that
 * the chosen constructor does not set stay null.
 */
package net.belrivo.cjr.android.course.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CommentItem;

/**
 * 用于评论 多余的样式
 */
public class CommentEntity implements MultiItemEntity {

    private int itemType;
    private String text;
    private String extra;
    private CommentItem comment;

    /**
     * A text row; getComment returns null for it.
     */
    public CommentEntity(int itemType, String text, String extra) {
        this.itemType = itemType;
        this.text = text;
        this.extra = extra;
    }

    /**
     * A comment row; getText and getExtra return null for it.
     */
    public CommentEntity(int itemType, CommentItem commentItem) {
        this.itemType = itemType;
        this.comment = commentItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public CommentItem getComment() {
        return comment;
    }

    public String getExtra() {
        return extra;
    }
}
