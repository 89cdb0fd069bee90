/*
 * Binds the course section page as a list of typed rows: a section intro with a finished mark, the
 * teacher with avatar and flower count, the section champion with accuracy and time, the comment
 * heading, comments with nested replies, an empty row and exam details. bindItem dispatches on the
 * item type to one binder per row kind. Comment rows build a fresh ReplyListAdapter on each bind
 * and register this adapter as its child click listener, so reply clicks return to
 * onItemChildClick, which opens profiles or forwards reply and delete requests to the
 * ReplyActionListener. Binding the teacher row keeps its flower view and layout in fields, which
 * incrementFlowerCount later updates and animates.
 */
package net.belrivo.cjr.android.course.adapter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.ExpandableTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.course.item.CourseDetailMultiItem;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.CommentItem;
import net.belrivo.cjr.android.response.bean.MineMedalItem;
import net.belrivo.cjr.android.response.bean.ReplyItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.response.bean.course.ExamInfo;
import net.ralmevio.android.utils.AnimationHelper;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;

/**
 * 课程详情页章节信息、老师信息
 **/
public class CourseSectionNewAdapter extends BaseMultiItemQuickAdapter<CourseDetailMultiItem, BaseViewHolder> implements OnItemChildClickListener {
    // 评论列表Item的状态集合
    private final SparseBooleanArray expandedStates;
    /**
     * Receives reply and delete requests; while it is null, those clicks do nothing.
     */
    private ReplyActionListener listener;
    /**
     * Hold the flower count view and teacher layout of the most recently bound teacher row; both
     * stay null until such a row is bound.
     */
    private TextView flowerView;
    private ConstraintLayout teacherLayout;



    /**
     * Registers layouts for types 1 to 7; type 6 uses the empty layout and has no case in
     * bindItem, so its rows get no data. The child click ids cover the next button and the
     * teacher, champion, comment and medal views of these rows.
     */
    public CourseSectionNewAdapter(List<CourseDetailMultiItem> data) {
        super(data);
        expandedStates = new SparseBooleanArray();
        addItemType(1, R.layout.item_course_section_introudce);
        addItemType(2, R.layout.item_course_section_teacher);
        addItemType(3, R.layout.item_course_section_champion);
        addItemType(4, R.layout.item_course_section_comment_title);
        addItemType(5, R.layout.item_course_original_comment);
        addItemType(6, R.layout.item_empty_layout);
        addItemType(7, R.layout.item_course_section_exam);
        addChildClickViewIds(R.id.text_course_player_next, R.id.image_course_play_teacher_avatar, R.id.text_course_player_teacher_name,
                R.id.text_course_player_teacher_flower, R.id.img_champion_prize, R.id.txt_section_champions_name,
                R.id.iv_comment_delete, R.id.iv_reply_comment_cover, R.id.tv_reply_comment_nickname, R.id.expandable_text, R.id.btn_reply_more, R.id.iv_user_medal);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, CourseDetailMultiItem courseDetailMultiItem) {
        bindItem(holder, courseDetailMultiItem);

    }

    protected void bindItem(BaseViewHolder holder, CourseDetailMultiItem courseDetailEntry) {
        if (courseDetailEntry == null) {
            return;
        }
        int type = courseDetailEntry.getItemType();
        // 1：章节介绍，2：老师，3：冠军，4：评论标题，5：评论，7：考试
        switch (type) {
            case 1:
                // The finished icon is gone unless the item's flag is set.
                holder.setText(R.id.text_course_player_course_title, courseDetailEntry.getText())
                        .setGone(R.id.img_section_finished, !courseDetailEntry.isFlag());
                break;
            case 2:
                bindTeacher(holder, courseDetailEntry.getUserInfo());
                break;
            case 3:
                bindChampion(holder, courseDetailEntry.getUserInfo());
                break;
            case 4:
                // The heading row only puts the item's text into its comment number view.
                holder.setText(R.id.text_course_section_comment_num, courseDetailEntry.getText());
                break;
            case 5:
                bindComment(holder, courseDetailEntry.getComment());
                break;
            case 7:
                bindExam(holder, courseDetailEntry.getExam());
                break;
        }
    }

    private void bindExam(BaseViewHolder holder, ExamInfo info) {
        if (holder == null || info == null) {
            return;
        }

        // Exam time, pass score and description each fill a format string resource; the
        // description row is removed when the description is empty.
        holder.setText(R.id.txt_section_exam_duration, String.format(getContext().getString(R.string.str_course_section_exam_time), info.exam_time))
                .setText(R.id.txt_section_exam_score, String.format(getContext().getString(R.string.str_course_section_exam_score), info.pass_score))
                .setText(R.id.txt_section_exam_explain, String.format(getContext().getString(R.string.str_course_section_exam_explain), info.exam_desc))
                .setGone(R.id.txt_section_exam_explain, TextUtils.isEmpty(info.exam_desc));
    }


    private void bindTeacher(BaseViewHolder holder, UserInfoItem info) {
        if (info == null) {
            return;
        }
        // Kept in fields for incrementFlowerCount, so that method only updates the last teacher
        // row bound.
        flowerView = holder.getView(R.id.text_course_player_teacher_flower);
        teacherLayout = holder.getView(R.id.constraint_course_play_teacher);
        holder.setText(R.id.text_course_player_teacher_name, info.nickName);
        ImageView avatarView = holder.getView(R.id.image_course_play_teacher_avatar);
        GlideUtils.loadCircle(getContext(), R.mipmap.icon_logout_avatar, info.avatar, avatarView);
        // The flower count is the score text as given.
        flowerView.setText(info.score);
        // The flower icon is set as a skin value for the right compound drawable, so it follows
        // the current QMUI skin; the builder is taken from the pool and released once it has been
        // applied.
        QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
        skinBuilder.textCompoundRightSrc(R.attr.app_skin_study_flower_icon);
        com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(flowerView, skinBuilder);
        skinBuilder.release();
    }

    private void bindChampion(BaseViewHolder holder, UserInfoItem info) {
        if (info == null) {
            return;
        }
        holder.setText(R.id.txt_section_champions_name, info.nickName);
        TextView tvAccuracy = holder.getView(R.id.txt_section_champions_accuracy);
        TextView tvTime = holder.getView(R.id.txt_section_champions_time);
        ImageView avatarView = holder.getView(R.id.img_champion_prize);
        GlideUtils.loadCircle(getContext(), R.mipmap.icon_logout_avatar, info.avatar, avatarView);
        String accuracy = info.accuracy;
        String time = info.examTime;
        // Asks SpanUtils for size 12 over the final character of the accuracy, e.g. "95%" gives
        // the range 2 to 3. Both accuracy and examTime must be non-null, since length and indexOf
        // are called on them.
        tvAccuracy.setText(SpanUtils.createSizedText(accuracy, 12, accuracy.length() - 1, accuracy.length()));

        // The time text is searched for its minute and second marks so they can be shown at 12 dp.
        int busPos = time.indexOf("分");
        int secPos = time.indexOf("秒");
        if (busPos != -1) {
            if (secPos != -1) {
                // Example "3分20秒": the mark at index 1 and the last character at index 5 of the
                // six are set to 12 dp; the second span always covers the last character, not the
                // position of 秒.
                SpannableString styledTimeStr = new SpannableString(time);
                styledTimeStr.setSpan(new AbsoluteSizeSpan(12, true), busPos, busPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledTimeStr.setSpan(new AbsoluteSizeSpan(12, true), time.length() - 1, time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTime.setText(styledTimeStr);
            } else {
                // With only a minute mark, e.g. "3分", just that character is resized.
                SpannableString styledTimeStr = new SpannableString(time);
                styledTimeStr.setSpan(new AbsoluteSizeSpan(12, true), busPos, busPos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTime.setText(styledTimeStr);
            }
        } else {
            // With no minute mark, e.g. "45秒", only the last character is resized.
            tvTime.setText(SpanUtils.createSizedText(time, 12, time.length() - 1, time.length()));
        }
    }

    private void bindComment(BaseViewHolder holder, CommentItem comment) {
        if (comment == null) {
            return;
        }
        ExpandableTextView expandableTextView = holder.getView(R.id.tv_reply_comment_content);
        UserInfoItem info = comment.getUserInfo();
        MineMedalItem medalItem = comment.getMedalItem();
        if (info != null) {
            ImageView ivCover = holder.getView(R.id.iv_reply_comment_cover);
            ImageView medalView = holder.getView(R.id.iv_user_medal);
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, info.avatar, ivCover);
            holder.setText(R.id.tv_reply_comment_nickname, info.nickName);
            // The medal shows only with a non-empty icon URL; otherwise it is made invisible,
            // which keeps its space in the layout. With no user info, neither the medal nor the
            // avatar is touched.
            if (medalItem != null && !TextUtils.isEmpty(medalItem.getMedalIcon())) {
                medalView.setVisibility(View.VISIBLE);
                GlideUtils.loadCenterCrop(getContext(), medalItem.getMedalIcon(), medalView);
            } else {
                medalView.setVisibility(View.INVISIBLE);
            }
        }
        holder.setText(R.id.tv_reply_comment_time, comment.getCommentTime());
        String chapterSort = comment.getChapterSort();
        String sectionSort = comment.getSectionSort();
        // Needs both sort values, e.g. chapter "2" and section "3" give "第2章第3节"; if either is
        // empty, the section view is not set in this bind.
        if (!TextUtils.isEmpty(chapterSort) && !TextUtils.isEmpty(sectionSort)) {
            String section = "第" + chapterSort + "章" + "第" + sectionSort + "节";
            holder.setText(R.id.tv_reply_comment_section, section);
        }
        // Expansion state is kept in the shared map under this row's layout position.
        expandableTextView.setText(comment.getCommentContent(), expandedStates, holder.getLayoutPosition());
        // The delete icon shows only when canDel is exactly "1".
        holder.setVisible(R.id.iv_comment_delete, TextUtils.equals(comment.getCanDel(), "1"));
        bindReplies(holder, comment, comment.getReplyCount());

    }

    /**
     * Sets the nested reply list and the "more replies" footer from the loaded replies and the
     * replyCount string; each branch sets visibility explicitly because rows are reused for other
     * comments.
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
            // A new adapter and layout manager on each bind keep replies from a previously bound
            // comment out of the list.
            ReplyListAdapter adapter = new ReplyListAdapter(R.layout.item_course_reply);
            rvReply.setLayoutManager(manager);
            rvReply.setAdapter(adapter);
            for (ReplyItem item : replies) {
                item.setCommentId(comment.getCommentId());
                // Each reply stores its comment id and this row's layout position, unchanged, as
                // the parent position; onReply and onDelete later receive both.
                item.setParentPos(holder.getLayoutPosition());
                adapter.addData(item);
            }
            // Reply row clicks come back to this adapter's onItemChildClick.
            adapter.setOnItemChildClickListener(CourseSectionNewAdapter.this);
            // More than two replies in total puts the footer below the list, so the list uses top
            // corners only; e.g. count "4" gives top corners and "1" gives full corners.
            replyRoot.setBackground(ContextCompat.getDrawable(getContext(), StringUtils.safeParseInt(replyCount) > 2 ? R.drawable.drawable_gray_fa_top_corner_bg : R.drawable.drawable_gray_fa_corner_bg));
        } else {
            replyRoot.setVisibility(View.GONE);
            // With no loaded replies, the footer takes the fully rounded background itself.
            moreRoot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.drawable_gray_fa_corner_bg));
        }
        // add逻辑是指新增回复的场景
        if (comment.isAdd()) {
            // For a newly added reply, the footer shows only above two, e.g. "3" shows the
            // str_reply_more text with "3" and "2" hides it.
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
        // Only a missing item stops handling here; items are cast to ReplyItem, so this expects
        // the nested reply adapter.
        if (adapter.getItem(position) == null) {
            return;
        }
        ReplyItem reply = (ReplyItem) adapter.getItem(position);
        if (view.getId() == R.id.iv_reply_cover || view.getId() == R.id.tv_reply_nickname) {
            // Official replies and replies without user info open no profile. No check against the
            // current user is made here, so a user's own reply also opens the profile, with user
            // type "1".
            if (reply == null || reply.getUserInfo() == null || TextUtils.equals(reply.isOfficer(), "1")) {
                return;
            }
            String userId = reply.getUserInfo().userId;
            Bundle args = new Bundle();
            args.putString("user_id", userId);
            args.putString("user_type", "1");
            NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), args);
        } else if (view.getId() == R.id.expandable_text) {
            // 回复条目点击事件（回复）
            if (listener != null && reply != null && reply.getUserInfo() != null) {
                // Users cannot reply to their own reply. Otherwise the listener gets the comment
                // and reply ids, the reply nickname, the reply text, the stored parent position
                // and the index in the nested list.
                if (TextUtils.equals(reply.getUserInfo().userId, UserDataUtils.getUid())) {
                    return;
                } else {
                    listener.onReply(reply.getCommentId(), reply.getReplyId(), reply.getUserInfo().replyNickname, reply.getReply(), reply.getParentPos(), position);
                }
            }
        } else if (view.getId() == R.id.iv_reply_del) {
            // 回复条目点击事件(删除)
            if (listener != null && reply != null) {
                // Delete requests come from the reply's iv_reply_del view and pass the reply id,
                // the stored parent position and the index in the nested list.
                listener.onDelete(reply.getReplyId(), reply.getParentPos(), position);
            }
        }
    }


    /**
     * Must be set for reply and delete clicks to do anything; each call replaces the previous
     * listener.
     */
    public void setReplyActionListener(ReplyActionListener listener) {
        this.listener = listener;
    }

    /**
     * 赠送花朵
     */
    public void incrementFlowerCount() {
        // Does nothing until a teacher row has been bound and its views stored.
        if (flowerView != null && teacherLayout != null) {
            String teacherFlowerCount = flowerView.getText().toString().trim();
            // Adds one to the shown count, e.g. "12" becomes "13", then plays the send-flower
            // animation from the flower view inside the teacher layout.
            flowerView.setText(String.valueOf(StringUtils.safeParseInt(teacherFlowerCount) + 1));
            AnimationHelper.showSendFlower(getContext(), flowerView, teacherLayout, "");
        }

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
