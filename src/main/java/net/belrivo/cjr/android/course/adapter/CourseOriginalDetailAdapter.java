/*
 * Binds a comment section as two row kinds: type 193 is a heading with an optional count line, and
 * type 194 is one comment with its author, time, chapter and section label, expandable text,
 * delete icon and a nested reply list. Each comment bind builds a fresh ReplyListAdapter for its
 * replies, stamps every reply with the comment id and a parent position, and makes this adapter
 * the nested list's child click listener. Clicks on a reply then return to onItemChildClick, which
 * opens the author's profile or forwards reply and delete requests to the ReplyActionListener. One
 * expandedStates map, keyed by layout position, is shared by every comment row.
 */
package net.belrivo.cjr.android.course.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.ExpandableTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.item.CommentEntity;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

/**
 * 课程详情接入原生评论区
 */
public class CourseOriginalDetailAdapter extends BaseMultiItemQuickAdapter<CommentEntity, BaseViewHolder> implements OnItemChildClickListener {

    // 评论列表Item的状态集合
    private final SparseBooleanArray expandedStates;
    /**
     * Receives reply and delete requests from reply clicks; it stays null until
     * setReplyActionListener is called, and while it is null those clicks do nothing.
     */
    private ReplyActionListener listener;

    /**
     * Maps view type 193 to the heading layout and 194 to the comment layout; bindItem binds no
     * other type. The listed ids are registered as child click targets of this adapter's own rows.
     */
    public CourseOriginalDetailAdapter(List<CommentEntity> data) {
        super(data);
        addItemType(193, R.layout.item_course_detail_comment_title);
        addItemType(194, R.layout.item_course_original_comment);
        expandedStates = new SparseBooleanArray();
        addChildClickViewIds(R.id.iv_reply_comment_cover, R.id.tv_reply_comment_nickname, R.id.expandable_text, R.id.iv_comment_delete, R.id.btn_reply_more);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CommentEntity commentEntity) {
        bindItem(holder, commentEntity);
    }


    /**
     * Chooses the binder from the entity's item type; the title and extra text are used only for
     * headings, and the comment object only for comment rows.
     */
    protected void bindItem(BaseViewHolder holder, CommentEntity entity) {
        if (entity == null) {
            return;
        }
        int type = entity.getItemType();
        String title = entity.getText();
        String subTitle = entity.getExtra();
        CommentItem comment = entity.getComment();
        // 193：评论标题，194：评论条目
        switch (type) {
            case 193:
                bindTitle(holder, title, subTitle);
                break;
            case 194:
                bindComment(holder, comment);
                break;
        }
    }


    private void bindTitle(BaseViewHolder holder, String title, String subTitle) {
        // A heading without a title is left unbound; the count line is hidden when the extra text
        // is empty, so the heading can show its title alone.
        if (holder == null || TextUtils.isEmpty(title)) {
            return;
        }
        holder.setVisible(R.id.tv_total, !TextUtils.isEmpty(subTitle))
                .setText(R.id.tv_total, subTitle)
                .setText(R.id.tv_comment_title, title);
    }

    private void bindComment(BaseViewHolder holder, CommentItem comment) {
        if (comment == null) {
            return;
        }
        ExpandableTextView expandableTextView = holder.getView(R.id.tv_reply_comment_content);
        UserInfoItem info = comment.getUserInfo();
        if (info != null) {
            ImageView ivCover = holder.getView(R.id.iv_reply_comment_cover);
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, info.avatar, ivCover);
            holder.setText(R.id.tv_reply_comment_nickname, info.nickName);
        }
        holder.setText(R.id.tv_reply_comment_time, comment.getCommentTime());
        String chapterSort = comment.getChapterSort();
        String sectionSort = comment.getSectionSort();
        // The label needs both sort values, e.g. chapter "2" and section "3" give "第2章第3节"; if
        // either one is empty, the section view is not set in this bind.
        if (!TextUtils.isEmpty(chapterSort) && !TextUtils.isEmpty(sectionSort)) {
            String section = "第" + chapterSort + "章" + "第" + sectionSort + "节";
            holder.setText(R.id.tv_reply_comment_section, section);
        }
        // The content view gets both the shared map and this row's layout position, which is the
        // key its expansion state is stored under.
        expandableTextView.setText(comment.getCommentContent(), expandedStates, holder.getLayoutPosition());
        // The delete icon shows only when canDel is exactly "1".
        holder.setVisible(R.id.iv_comment_delete, TextUtils.equals(comment.getCanDel(), "1"));
        bindReplies(holder, comment, comment.getReplyCount());

    }

    /**
     * Decides both the nested reply list and the "more replies" footer from the loaded reply list
     * and the replyCount string; visibility is set in every branch because rows are reused for
     * other comments.
     */
    private void bindReplies(BaseViewHolder holder, CommentItem comment, String replyCount) {
        View replyRoot = holder.getView(R.id.rv_reply_list);
        View moreRoot = holder.getView(R.id.fl_reply_more);
        TextView moreReplyBtn = holder.getView(R.id.btn_reply_more);
        RecyclerView rvReply = holder.getView(R.id.rv_reply_list);
        List<ReplyItem> replies = comment.getReplyList();

        if (replies != null && replies.size() > 0) {
            replyRoot.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            // A new layout manager and adapter are made on each bind, so replies from a previously
            // bound comment never remain in the list.
            ReplyListAdapter adapter = new ReplyListAdapter(R.layout.item_course_reply);
            rvReply.setLayoutManager(manager);
            rvReply.setAdapter(adapter);
            for (ReplyItem item : replies) {
                // Each reply carries its comment id and a parent position one less than this row's
                // layout position, e.g. layout position 3 stores 2; onReply and onDelete later
                // receive these values.
                item.setCommentId(comment.getCommentId());
                item.setParentPos(holder.getLayoutPosition() - 1);
                adapter.addData(item);
            }
            // Clicks on the nested reply rows are routed to this adapter's onItemChildClick.
            adapter.setOnItemChildClickListener(CourseOriginalDetailAdapter.this);
            // With more than two replies in total, the footer sits below the list, so the list
            // takes the top-corner background; otherwise it takes the fully rounded one. For
            // example, count "5" gives top corners and "2" gives full corners.
            replyRoot.setBackground(ContextCompat.getDrawable(getContext(), StringUtils.safeParseInt(replyCount) > 2 ? R.drawable.drawable_gray_fa_top_corner_bg : R.drawable.drawable_gray_fa_corner_bg));
        } else {
            replyRoot.setVisibility(View.GONE);
            // With no loaded replies, the footer stands alone and takes the fully rounded
            // background.
            moreRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_gray_fa_corner_bg));
        }
        // add逻辑是指新增回复的场景
        if (comment.isAdd()) {
            // For a newly added reply, the footer appears only when the count is above two: "3"
            // shows it with "3" in the str_reply_more text, and "2" hides it.
            if (StringUtils.safeParseInt(replyCount) > 2) {
                moreRoot.setVisibility(View.VISIBLE);
                moreReplyBtn.setText(String.format(getContext().getString(R.string.str_reply_more), replyCount));

            } else {
                moreRoot.setVisibility(View.GONE);
            }
        } else {
            if (StringUtils.safeParseInt(replyCount) > 0) {
                // 逻辑是：评论回复数为0条评论时则不显示回复列表的UI，也不显示查看全部(2)的FrameLayout;当评论回复列表数据返回列表数据不为0时只展示一条时不显示查看全部(2)的FrameLayout;
                if ((replies != null && replies.size() > 0) && (StringUtils.safeParseInt(replyCount) == 1)) {
                    moreRoot.setVisibility(View.GONE);

                } else {
                    moreRoot.setVisibility(View.VISIBLE);
                    moreReplyBtn.setText(String.format(getContext().getString(R.string.str_reply_more), replyCount));
                }
            } else {
                moreRoot.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Expects the nested ReplyListAdapter, since its items are cast to ReplyItem; handling
        // ends when there is no item at the position.
        if (adapter == null || view == null || adapter.getItem(position) == null) {
            return;
        }
        ReplyItem reply = (ReplyItem) adapter.getItem(position);
        if (view.getId() == R.id.iv_reply_cover || view.getId() == R.id.tv_reply_nickname) {
            // Official replies (isOfficer "1") and replies without user info open no profile, and
            // neither do the current user's own replies.
            if (reply == null || reply.getUserInfo() == null || TextUtils.equals(reply.isOfficer(), "1")) {
                return;
            }
            String userId = reply.getUserInfo().userId;
            String uid = UserDataUtils.getUid();
            if (TextUtils.equals(uid, userId)) {
                return;
            }
            // The profile screen gets the author's user id and a user type of "1".
            Bundle args = new Bundle();
            args.putString("user_id", userId);
            args.putString("user_type", "1");
            NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), args);
        } else if (view.getId() == R.id.expandable_text) {
            // 回复条目点击事件（回复）
            if (listener != null && reply != null && reply.getUserInfo() != null) {
                // Users cannot reply to their own reply. Otherwise the listener gets the comment
                // and reply ids, the author's reply nickname, the reply text, the stored parent
                // position and the reply's index in the nested list.
                if (TextUtils.equals(reply.getUserInfo().userId, UserDataUtils.getUid())) {
                    return;
                } else {
                    listener.onReply(reply.getCommentId(), reply.getReplyId(), reply.getUserInfo().replyNickname, reply.getReply(), reply.getParentPos(), position);
                }
            }
        } else if (view.getId() == R.id.iv_comment_delete) {
            // 回复条目点击事件(删除)
            if (listener != null && reply != null) {
                // Delete passes the reply id, its stored parent position and its index in the
                // nested list.
                listener.onDelete(reply.getReplyId(), reply.getParentPos(), position);
            }
        }
    }


    /**
     * Must be set for reply and delete clicks to have any effect; each call replaces the previous
     * listener.
     */
    public void setReplyActionListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * 回复接口
     */
    public interface ReplyActionListener {
        /**
         * 回复某条评论
         *
         * @param commentId 评论id
         * @param position  评论对应的位置
         */
        void onReply(String commentId, String replyId, String nicknName, String reply, int position, int itemPos);

        /**
         * 删除
         *
         * @param replyId  回复id
         * @param position 对应条目的位置
         * @param itemPos  评论内容的位置
         */
        void onDelete(String replyId, int position, int itemPos);
    }

}
