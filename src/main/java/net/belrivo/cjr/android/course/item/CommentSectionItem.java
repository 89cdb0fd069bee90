/*
 * One row of a sectioned comment list, typed by itemType for a multi-type adapter. A row holds
 * either a heading text with a subtitle or a CommentItem, optionally with a text. Fields that the
 * chosen constructor does not set stay null.
 */
package net.belrivo.cjr.android.course.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CommentItem;

public class CommentSectionItem implements MultiItemEntity {

    private int itemType;
    private String text;
    private String subtitle;
    private CommentItem comment;

    public CommentSectionItem(int itemType, String text, String subtitle) {
        this.itemType = itemType;
        this.text = text;
        this.subtitle = subtitle;
    }

    public CommentSectionItem(int itemType, CommentItem commentItem) {
        this.itemType = itemType;
        this.comment = commentItem;
    }

    /**
     * The third argument is stored in text, not subtitle, so getSubtitle returns null for items
     * built this way.
     */
    public CommentSectionItem(int itemType, CommentItem commentItem, String subtitle) {
        this.itemType = itemType;
        this.text = subtitle;
        this.comment = commentItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    /**
     * Delegates to the wrapped comment, so it works only for items built with a CommentItem; the
     * first constructor leaves comment null.
     */
    public String getTopText(){
        return comment.isTop();
    }

    public CommentItem getComment() {
        return comment;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
