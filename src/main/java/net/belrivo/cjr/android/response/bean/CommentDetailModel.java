/*
 * Gson response for a comment detail; getComment returns the parsed "comment" object, or null when
 * the response has no such key.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * One comment with a page of its replies (v1/comment/detail, v1/comment/columnDetail); the
 * replies are the comment's reply_list.
 */
public class CommentDetailModel extends NoticePopContainer {
    @SerializedName("comment")
    private CommentItem comment;

    public CommentItem getComment() {
        return comment;
    }
}
