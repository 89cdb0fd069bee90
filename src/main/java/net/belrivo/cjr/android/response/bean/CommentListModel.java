/*
 * Gson response for one page of comments. Pinned comments stay in topList and the page itself in
 * commentList, so a screen can show both. Paging numbers arrive as strings, and callers parse
 * them.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * One page of course, section or column comments: pinned comments ("top_list") come apart from
 * the page ("list"); total counts all comments and stays a string.
 */
public class CommentListModel extends NoticePopContainer {
    @SerializedName("page")
    private String page;
    @SerializedName("size")
    private String size;
    @SerializedName("total")
    private String total;
    /**
     * Null, not empty, when the response has no "top_list" key, so callers check it before
     * iterating.
     */
    @SerializedName("top_list")
    private List<CommentItem> topList;
    @SerializedName("list")
    private List<CommentItem> commentList;

    public String getPage() {
        return page;
    }

    public String getSize() {
        return size;
    }

    public String getTotal() {
        return total;
    }

    public List<CommentItem> getTopList() {
        return topList;
    }

    public List<CommentItem> getCommentList() {
        return commentList;
    }
}
