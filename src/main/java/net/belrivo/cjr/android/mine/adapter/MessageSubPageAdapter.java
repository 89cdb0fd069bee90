/*
 * Renders a message list in which each entry's item type picks one of five row layouts: chat,
 * system, activity, attention and interaction. convert passes the entry's MsgItemBean and type to
 * bindMessageByType, which reads the fields that type uses and fills that layout's views; the
 * attention row also calls setAttentionButton. The registered child views are reported through the
 * base adapter's child-click mechanism, so taps on them are handled by whoever listens on this
 * adapter.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TimeUtils;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.mine.TypedMsgEntity;
import net.belrivo.cjr.android.response.bean.MsgItemBean;
import net.belrivo.cjr.android.response.bean.ReplyInfo;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

public class MessageSubPageAdapter extends BaseMultiItemQuickAdapter<TypedMsgEntity, BaseViewHolder> {

    /**
     * The type numbers registered here must match the branches in bindMessageByType, since a row's
     * views are looked up only in the layout chosen for its type.
     */
    public MessageSubPageAdapter(List<TypedMsgEntity> data) {
        super(data);
        //学习聊天
        addItemType(160, R.layout.item_chat_list);
        //系统消息
        addItemType(161, R.layout.item_system_list);
        //活动消息
        addItemType(162, R.layout.item_activity_list);
        //关注消息
        addItemType(163, R.layout.item_attention_msg);
        //互动消息
        addItemType(164, R.layout.item_interact_msg);
        //增加子View点击
        addChildClickViewIds(R.id.cl_content, R.id.fl_delete, R.id.iv_msg_cover, R.id.cl_activity_content,
                R.id.cl_system_content, R.id.btn_attention_status, R.id.cl_attention_content, R.id.iv_avatar,
                R.id.cl_interact_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypedMsgEntity item) {
        convertMessageSubPage(helper, item);
    }

    protected void convertMessageSubPage(BaseViewHolder helper, TypedMsgEntity item) {
        if (item != null) {
            int itemType = item.getItemType();
            MsgItemBean msgItem = item.getMsgItem();
            // A null entry or an entry without a MsgItemBean returns here, so none of that row's
            // views are written.
            if (msgItem != null) {
                //根据类型进行渲染
                bindMessageByType(helper, msgItem, itemType);
            }
        }
    }

    /**
     * Picks the branch by item type; every branch reads the same MsgItemBean, but each uses a
     * different subset of its fields and view ids.
     */
    private void bindMessageByType(BaseViewHolder helper, MsgItemBean msgItem, int itemType) {
        if (itemType == 160) {
            ImageView ivAvatar = helper.getView(R.id.iv_avatar);
            String msgContent = msgItem.content;
            String createData = msgItem.sendTimeT;
            String isRead = msgItem.isRead;
            String unreadCount = msgItem.unreadCount;
            //处理头像和昵称
            UserInfoItem withUserInfo = msgItem.withUserInfo;
            // Avatar and nickname are set only when withUserInfo is present; otherwise both views
            // are left as they are.
            if (withUserInfo != null) {
                String nickName = withUserInfo.nickName;
                String avatar = withUserInfo.avatar;
                GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_big_hold, avatar, ivAvatar);
                helper.setText(R.id.tv_nickname, nickName);
            }
            helper.setText(R.id.tv_chat_content, msgContent);
            // The badge shows "99+" once the parsed count is above 99, otherwise the raw string:
            // "150" shows "99+", "42" shows "42".
            helper.setText(R.id.tv_unread_num, StringUtils.safeParseInt(unreadCount) > 99 ? "99+" : unreadCount);
            helper.setText(R.id.tv_create_time, TimeUtils.formatTimestamp(createData));
            // setVisible switches between VISIBLE and INVISIBLE, so the badge keeps its space; it
            // appears only when isRead equals "1".
            helper.setVisible(R.id.tv_unread_num, TextUtils.equals(isRead, "1"));
        } else if (itemType == 161) {
            String msgTitle = msgItem.title;
            String msgContent = msgItem.content;
            String createData = msgItem.createTimeT;
            String isRead = msgItem.isRead;
            // System and activity rows show createTimeT exactly as given, while chat rows format
            // sendTimeT through TimeUtils.
            helper.setText(R.id.tv_msg_time, createData);
            helper.setText(R.id.tv_msg_title, msgTitle);
            helper.setText(R.id.tv_msg_content, msgContent);
            helper.setVisible(R.id.iv_unread_dot, TextUtils.equals(isRead, "1"));
        } else if (itemType == 162) {
            String msgeTitle = msgItem.title;
            String msgContent = msgItem.content;
            String createData = msgItem.createTimeT;
            String isRead = msgItem.isRead;
            String coverUrl = msgItem.cover;
            helper.setText(R.id.tv_msg_time, createData);
            helper.setText(R.id.tv_msg_title, msgeTitle);
            helper.setText(R.id.tv_msg_content, msgContent);
            helper.setVisible(R.id.iv_unread_dot, TextUtils.equals(isRead, "1"));
            //处理封面
            ImageView ivCover = helper.getView(R.id.iv_msg_cover);
            // The cover goes through loadIfViewPresent with the course placeholder, using the
            // cover URL as given.
            GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_holder, coverUrl, ivCover);
        } else if (itemType == 163) {
            String createTimeT = msgItem.createTimeT;
            UserInfoItem attentionInfo = msgItem.attentionInfo;
            // The time is written before the null check, so an attention row without attentionInfo
            // still shows its time.
            helper.setText(R.id.tv_msg_time, createTimeT);
            if (attentionInfo != null) {
                String attentionStatus = attentionInfo.attentionStatus;
                ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, attentionInfo.avatar, ivAvatar);
                String tips = String.format(getContext().getString(R.string.str_msg_attention_title), attentionInfo.nickName);
                // The colored span runs from index 0 to four characters before the end of the
                // formatted text; a 10-character string gives bounds 0 and 6.
                helper.setText(R.id.tv_msg_title, SpanUtils.createColoredText(tips, ContextCompat.getColor(getContext(), R.color.color_read_more), 0, tips.length() - 4));
                //绑定按钮的状态
                setAttentionButton(helper.getView(R.id.btn_attention_status), attentionStatus);
            }
        } else if (itemType == 164) {
            // When replyInfo is null the branch sets nothing, not even the time.
            ReplyInfo replyInfo = msgItem.replyInfo;
            String createTimeT = msgItem.createTimeT;
            if (replyInfo != null) {
                String replyContent = replyInfo.replyContent;
                String replyType = replyInfo.replyType;
                UserInfoItem replyUserInfo = replyInfo.replyUserInfo;
                ReplyInfo toReply = replyInfo.toReply;
                helper.setText(R.id.tv_msg_content, replyContent);
                // The avatar, title and time are written only when the replier has a non-empty
                // nickname. Type "2" with a target reply that carries a nickname builds "A,
                // phrase, B" and colors from A's length plus 1 to A's length plus 5, which are the
                // inner characters of the five-character phrase. Any other case uses the "replied
                // to you" title.
                if (replyUserInfo != null && !TextUtils.isEmpty(replyUserInfo.replyNickname)) {
                    ImageView ivAvatar = helper.getView(R.id.iv_avatar);
                    GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold,
                            replyUserInfo.replyAvatar, ivAvatar);
                    //判断类型
                    //2-回复评论
                    if (TextUtils.equals(replyType, "2") && toReply != null && toReply.replyUserInfo != null && !TextUtils.isEmpty(toReply.replyUserInfo.replyNickname)) {
                        //设置中间
                        helper.setText(R.id.tv_msg_title,
                                SpanUtils.createColoredText(replyUserInfo.replyNickname + " 回复了 " + toReply.replyUserInfo.replyNickname, ContextCompat.getColor(getContext(), R.color.colorBlack4), replyUserInfo.replyNickname.length() + 1, replyUserInfo.replyNickname.length() + 5));
                        //设置右侧时间
                        helper.setText(R.id.tv_msg_time, createTimeT + "  在你评论下回复");
                    } else {
                        //其他-回复你
                        String title = replyUserInfo.replyNickname + " 回复了你";
                        // For nickname "Amy" the title is 8 characters long, so the span runs from
                        // 4 to 8 and covers the four characters after the space.
                        helper.setText(R.id.tv_msg_title,
                                SpanUtils.createColoredText(title, ContextCompat.getColor(getContext(), R.color.colorBlack4), replyUserInfo.replyNickname.length() + 1, title.length()));
                        //设置右侧时间
                        helper.setText(R.id.tv_msg_time, createTimeT);
                    }
                }
            }
        }
    }

    /**
     * 绑定关注按钮状态
     */
    private void setAttentionButton(ImageView imageView, String attentionStatus) {
        // Status "3" or "1" shows the attention icon. Any other status, null included, sets
        // INVISIBLE, so the button keeps its layout space.
        if (TextUtils.equals(attentionStatus, "3") || TextUtils.equals(attentionStatus, "1")) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_attention);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }
}
