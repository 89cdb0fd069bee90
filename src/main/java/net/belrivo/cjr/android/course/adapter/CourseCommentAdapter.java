/*
 * Binds a course's comment list into three row kinds: a section title with a formatted count, hot
 * comments and ordinary comments, chosen by the item type each CommentSectionItem reports. Comment
 * rows show the author's avatar, medal, time, an optional chapter/section label, expandable
 * content and a delete button. Each comment row builds its own nested ReplyListAdapter and
 * registers this adapter as that list's child-click listener, so taps inside replies come back to
 * onItemChildClick. That method opens a profile or forwards reply and delete actions to the
 * CommentActionListener given through setActionListener. Binding also writes back into the data,
 * marking each comment's top flag and stamping each reply with its comment id and parent row
 * position.
 */
package net.belrivo.cjr.android.course.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.ExpandableTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.item.CommentSectionItem;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.MineMedalItem;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

/***
 * 课程评论列表适配器
 */
public class CourseCommentAdapter extends BaseMultiItemQuickAdapter<CommentSectionItem, BaseViewHolder>
        implements OnItemChildClickListener, LoadMoreModule {

    /**
     * Stays null until setActionListener is called; while null, reply and delete taps inside reply
     * lists are dropped silently.
     */
    private CommentActionListener listener;

    /**
     * One array is shared by every comment row and handed to ExpandableTextView.setText together
     * with the row's layout position, so any per-row entries are keyed by that position.
     */
    private SparseBooleanArray expandedStates;

    public CourseCommentAdapter(List<CommentSectionItem> data) {
        super(data);

        // These type numbers must match the ones tested in convert: 209 is the title row, 210 the
        // hot comment, 211 the ordinary comment.
        addItemType(209, R.layout.item_course_comment_title);
        addItemType(210, R.layout.item_course_comment_hot);
        addItemType(211, R.layout.item_course_comment_def);

        expandedStates = new SparseBooleanArray();

        // These views report taps through the base library's child-click mechanism to whatever
        // listener is attached to this adapter, which is separate from the reply-list clicks
        // handled in onItemChildClick below.
        addChildClickViewIds(R.id.iv_reply_comment_cover, R.id.tv_reply_comment_nickname,
                R.id.expandable_text, R.id.tv_reply_comment_delete, R.id.btn_reply_more, R.id.iv_user_medal);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentSectionItem item) {
        if (holder == null || item == null)
            return;

        int viewType = item.getItemType();
        String title = item.getText();
        String number = item.getSubtitle();
        CommentItem comment = item.getComment();

        // Title rows use the item's text and subtitle, ordinary rows only the comment, and hot
        // rows both the text (as header) and the comment; any other type leaves the holder
        // unbound.
        if (209 == viewType) {
            bindTitle(holder, title, number);
        } else if (211 == viewType) {
            bindComment(holder, comment);
        } else if (210 == viewType) {
            bindHotComment(holder, comment, title);
        }
    }

    private void bindTitle(BaseViewHolder holder, String title, String total) {
        holder.setText(R.id.text_course_comment_title, title);
        // The raw total is passed through NumberUtils.formatCount and wrapped in full-width
        // parentheses, so a count of 12 shows as （12） in whatever form formatCount produces.
        holder.setText(R.id.text_course_comment_num, StringUtils.format("（%1$s）", new Object[]{NumberUtils.formatCount(total)}));
    }

    /**
     * Ordinary comment row. It mirrors bindHotComment, but sets the top flag to "0" and has no
     * header text.
     */
    private void bindComment(BaseViewHolder holder, CommentItem item) {
        if (item == null)
            return;

        //（非热评）重置置顶标识
        item.setTop("0");

        ExpandableTextView tvContent = holder.getView(R.id.tv_reply_comment_content);
        UserInfoItem userInfo = item.getUserInfo();
        MineMedalItem medalItem = item.getMedalItem();

        if (userInfo != null) {
            ImageView cover = holder.getView(R.id.iv_reply_comment_cover);
            ImageView medalView = holder.getView(R.id.iv_user_medal);
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, userInfo.avatar, cover);
            holder.setText(R.id.tv_reply_comment_nickname, userInfo.nickName);

            // The medal is shown only when its icon URL is non-empty; INVISIBLE rather than GONE
            // keeps the medal's space in the layout.
            if (medalItem != null && !TextUtils.isEmpty(medalItem.getMedalIcon())) {
                medalView.setVisibility(View.VISIBLE);
                GlideUtils.loadCenterCrop(getContext(), medalItem.getMedalIcon(), medalView);
            } else {
                medalView.setVisibility(View.INVISIBLE);
            }
        }

        holder.setText(R.id.tv_reply_comment_time, item.getCommentTime());

        // Both sort values must be present. For example, chapter "3" and section "2" produce
        // 第3章第2节; if either is empty, the label is hidden.
        if (!TextUtils.isEmpty(item.getChapterSort()) && !TextUtils.isEmpty(item.getSectionSort())) {
            holder.setVisible(R.id.tv_reply_comment_section, true);
            holder.setText(R.id.tv_reply_comment_section, "第" + item.getChapterSort() + "章第" + item.getSectionSort() + "节");
        } else {
            holder.setVisible(R.id.tv_reply_comment_section, false);
        }

        tvContent.setText(item.getCommentContent(), expandedStates, holder.getLayoutPosition());
        // The delete button appears only for the exact string "1"; null or any other value hides
        // it.
        holder.setVisible(R.id.tv_reply_comment_delete, TextUtils.equals(item.getCanDel(), "1"));

       bindReplies(holder, item, item.getReplyCount());
    }

    /**
     * The header title is set before the null check, so a hot row still shows its heading when it
     * carries no comment.
     */
    private void bindHotComment(BaseViewHolder holder, CommentItem item, String title) {
        holder.setText(R.id.text_course_comment_hot_title, title);

        if (item == null)
            return;

        //热评，设置置顶标识
        item.setTop("1");

        ExpandableTextView tvContent = holder.getView(R.id.tv_reply_comment_content);
        UserInfoItem userInfo = item.getUserInfo();
        MineMedalItem medalItem = item.getMedalItem();

        if (userInfo != null) {
            ImageView cover = holder.getView(R.id.iv_reply_comment_cover);
            ImageView medalView = holder.getView(R.id.iv_user_medal);
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, userInfo.avatar, cover);
            holder.setText(R.id.tv_reply_comment_nickname, userInfo.nickName);

            if (medalItem != null && !TextUtils.isEmpty(medalItem.getMedalIcon())) {
                medalView.setVisibility(View.VISIBLE);
                GlideUtils.loadCenterCrop(getContext(), medalItem.getMedalIcon(), medalView);
            } else {
                medalView.setVisibility(View.INVISIBLE);
            }
        }

        holder.setText(R.id.tv_reply_comment_time, item.getCommentTime());

        if (!TextUtils.isEmpty(item.getChapterSort()) && !TextUtils.isEmpty(item.getSectionSort())) {
            holder.setVisible(R.id.tv_reply_comment_section, true);
            holder.setText(R.id.tv_reply_comment_section, "第" + item.getChapterSort() + "章第" + item.getSectionSort() + "节");
        } else {
            holder.setVisible(R.id.tv_reply_comment_section, false);
        }

        tvContent.setText(item.getCommentContent(), expandedStates, holder.getLayoutPosition());
        holder.setVisible(R.id.tv_reply_comment_delete, TextUtils.equals(item.getCanDel(), "1"));

       bindReplies(holder, item, item.getReplyCount());
    }

    /**
     * Decides the visibility of the reply list and the "more" bar, and their rounded backgrounds,
     * from the loaded replies, the reply count string and the comment's isAdd flag. Every bind
     * creates a new layout manager and ReplyListAdapter for the nested RecyclerView.
     */
    private void bindReplies(BaseViewHolder holder, CommentItem item, String replyCount) {
        View replyListView = holder.getView(R.id.rv_reply_list);
        View moreView = holder.getView(R.id.fl_reply_more);
        TextView moreBtn = holder.getView(R.id.btn_reply_more);

        RecyclerView recyclerView = holder.getView(R.id.rv_reply_list);
        List<ReplyItem> replies = item.getReplyList();

        if (replies != null && replies.size() > 0) {
            replyListView.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            ReplyListAdapter adapter = new ReplyListAdapter(R.layout.item_course_reply);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            // Each reply gets the parent comment id and this row's layout position, which
            // onItemChildClick later passes to the listener to locate the comment row.
            for (ReplyItem reply : replies) {
                reply.setCommentId(item.getCommentId());
                reply.setParentPos(holder.getLayoutPosition());
                adapter.addData(reply);
            }

            // With more than 2 replies the list gets top-only rounded corners, because the "more"
            // bar is drawn beneath it. Otherwise it is rounded all round. A non-numeric count is
            // passed through safeParseInt, whose result decides the branch.
            replyListView.setBackground(ContextCompat.getDrawable(getContext(),
                    StringUtils.safeParseInt(replyCount) > 2 ? R.drawable.drawable_gray_fa_top_corner_bg : R.drawable.drawable_gray_fa_corner_bg));

            adapter.setOnItemChildClickListener(this);

        } else {
            replyListView.setVisibility(View.GONE);
            moreView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_gray_fa_corner_bg));
        }

        // When isAdd is true, the "more" bar appears only above 2 replies, e.g. "5" shows it with
        // bottom corners and "2" hides it. Otherwise, a count of 0 hides it, and a count of 1
        // hides it if replies are loaded but shows it if none are. Any count above 1 shows it.
        if (item.isAdd()) {
            if (StringUtils.safeParseInt(replyCount) > 2) {
                moreView.setVisibility(View.VISIBLE);
                moreBtn.setText(String.format(getContext().getString(R.string.str_reply_more), replyCount));
                moreView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_gray_fa_bottom_corner_bg));
            } else {
                moreView.setVisibility(View.GONE);
            }
        } else {
            if (StringUtils.safeParseInt(replyCount) > 0) {
                if (replies != null && replies.size() > 0) {
                    if (StringUtils.safeParseInt(replyCount) == 1) {
                        moreView.setVisibility(View.GONE);
                    } else {
                        moreView.setVisibility(View.VISIBLE);
                        moreBtn.setText(String.format(getContext().getString(R.string.str_reply_more), replyCount));
                    }
                } else {
                    moreView.setVisibility(View.VISIBLE);
                    moreBtn.setText(String.format(getContext().getString(R.string.str_reply_more), replyCount));
                }
            } else {
                moreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives child clicks from each nested ReplyListAdapter, so position indexes that reply
     * list, not this adapter's rows.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == null || view == null || adapter.getItem(position) == null)
            return;

        ReplyItem item = (ReplyItem) adapter.getItem(position);

        // 展开回复人的名片
        if (view.getId() == R.id.iv_reply_cover || view.getId() == R.id.tv_reply_nickname) {
            if (item == null || item.getUserInfo() == null)
                return;

            String userId = item.getUserInfo().userId;
            // Replies flagged as officer ("1") open no profile, but the tap is still consumed by
            // the return below.
            if (!TextUtils.equals(item.isOfficer(), "1")) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                bundle.putString("user_type", "1");
                NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), bundle);
            }
            return;
        }

        if (view.getId() == R.id.expandable_text) {
            if (listener == null || item == null || item.getUserInfo() == null)
                return;

            // Replying to one's own reply is ignored by comparing the reply author's id with the
            // logged-in uid from UserDataUtils.
            if (!TextUtils.equals(item.getUserInfo().userId, UserDataUtils.getUid())) {
                listener.onReplyTo(item.getCommentId(), item.getReplyId(), item.getUserInfo().replyNickname, item.getReply(),
                        item.getParentPos(), position);
            }
        }

        if(view.getId() == R.id.tv_reply_comment_delete){
            if (listener == null || item == null)
                return;

            // Forwards the reply id with both positions, so the listener can find the reply inside
            // the comment row at parentPos.
            listener.onReplyDelete(item.getReplyId(), item.getParentPos(), position);
        }
    }

    public void setActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the hosting screen to carry out reply and delete actions on a reply
     * identified by comment row position and reply position.
     */
    public interface CommentActionListener {
        /**
         * 回复某人
         */
        void onReplyTo(String commentId, String replyId, String replyName, String text, int parentPosition, int position);


        /**
         * 删除回复
         */
        void onReplyDelete(String replyId, int parentPosition, int position);
    }
}
