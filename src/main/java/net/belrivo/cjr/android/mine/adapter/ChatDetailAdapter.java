/*
 * Binds a chat conversation in which each ChatMessageEntity is a sent (type 1) or received (type
 * 2) message, and each type has its own layout. bindMessageBody fills the time and content views
 * that both layouts share. It then loads the sender avatar into the view that belongs to that
 * type.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.mine.common.ChatMessageEntity;
import net.belrivo.cjr.android.response.bean.MsgItemBean;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

/**
 * 私信详情Adapter
 */
public class ChatDetailAdapter extends BaseMultiItemQuickAdapter<ChatMessageEntity, BaseViewHolder> implements UpFetchModule {

    private String pendingText = null;

    public ChatDetailAdapter(List<ChatMessageEntity> data) {
        super(data);
        addItemType(1, R.layout.item_chat_send);
        addItemType(2, R.layout.item_chat_receive);
        // Only the received avatar is registered for child clicks, so taps on the sent avatar
        // raise no child-click event.
        addChildClickViewIds(R.id.iv_receive_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMessageEntity item) {
        bindMessage(helper, item);
    }

    protected void bindMessage(BaseViewHolder helper, ChatMessageEntity item) {
        if (helper != null && item != null) {
            bindMessageBody(item.getMsgItem(), helper, item.getItemType());
        }
    }

    private void bindMessageBody(MsgItemBean msgItem, BaseViewHolder helper, int itemType) {
        if (msgItem != null) {
            String sendTime = msgItem.sendTimeF;
            String content = msgItem.content;
            TextView txtTime = helper.getView(R.id.tv_time);
            // A row without a formatted send time hides the time view with GONE, leaving no blank
            // gap. Visibility is set in both branches because holders are reused.
            if (!TextUtils.isEmpty(sendTime) && null != sendTime) {
                txtTime.setVisibility(View.VISIBLE);
                txtTime.setText(sendTime);
            } else {
                txtTime.setVisibility(View.GONE);
            }
            helper.setText(R.id.tv_content, content);
            UserInfoItem senderInfo = msgItem.withUserInfo;
            // Without withUserInfo no avatar is loaded, so a reused holder keeps the image from
            // its last bind.
            if (senderInfo != null) {
                String avatar = senderInfo.avatar;
                // Item types other than 1 and 2 load no avatar.
                if (itemType == 1) {
                    ImageView imgAvatar = helper.getView(R.id.iv_send_avatar);
                    GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, avatar, imgAvatar);
                } else if (itemType == 2) {
                    ImageView imgAvatar = helper.getView(R.id.iv_receive_avatar);
                    GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, avatar, imgAvatar);
                }
            }
        }
    }
}
