/*
 * Paged course comments: pinned comments arrive in top_list apart from the regular list, and each
 * comment nests its author and its replies, whose authors use their own reply_-prefixed keys.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class CourseCommentData extends NoticePopContainer {
    public String page;
    public String size;
    public String total;
    public List<CommentBean> top_list;//置顶列表
    public List<CommentBean> list;//评论列表

    public static class CommentBean {
        public String chapter_sort;//第几章
        public String comment;//评论内容
        public String comment_id;//评论ID
        public String comment_time;//发表时间
        public String is_top;//是否置顶
        public String section_sort;//第几节
        /**
         * Starts false and is a plain field, so Gson would overwrite it if a reply ever carried an
         * expand key.
         */
        public boolean expand = false;//是否查看
        public UserInfoBean user_info;//评论人信息
        public List<ReplyListBean> reply_list;//回复列表

        public static class UserInfoBean {
            public String avatar;
            public String nickname;
            public String uid;
        }

        /**
         * A reply holds only an id, text, time and author; replies nest no further replies.
         */
        public static class ReplyListBean {
            public String comment_id;
            public String reply;
            public String reply_time;
            public ReplyUserInfoBean reply_user_info;

            public static class ReplyUserInfoBean {
                public String reply_avatar;
                public String reply_nickname;
                public String reply_uid;
            }
        }
    }
}
