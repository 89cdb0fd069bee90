/*
 * Renders the rows of a live-room chat list from typed items that each wrap a chat message. Live
 * interaction rows get one styled line, banner rows get a comment card with nickname, time and
 * avatar, and title rows only inflate their layout. Each interaction line is built from a string
 * template and then decorated with spans: a role icon over the first character, grey for a
 * viewer's nickname, blue for @-mentions, and a clickable picture link. Tapping any picture link
 * calls previewImage, which posts a map event on the default EventBus instead of opening the image
 * here, so the subscriber that handles that action shows the preview.
 */
package net.belrivo.cjr.android.live.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CenteredImageSpan;
import com.zenlenix.weight.ColorClickableSpan;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.live.item.LiveTypedItem;
import net.ralmevio.android.utils.SpanUtils;
import net.ralmevio.android.utils.TimeUtils;
import net.belrivo.lib_live.chat.ChatMessage;

import vhall.com.vss.data.ResponseChatInfo;

public class LiveInteractAdapter extends BaseMultiItemQuickAdapter<LiveTypedItem, BaseViewHolder> {

    /**
     * Compared by exact equality with the message text to tell an assistant's or guest's
     * room-entry notice from ordinary chat; such notices get the color_ffedc4 background instead
     * of color_dfd4ff.
     */
    private final String enterRoomText = "进入直播间";

    /**
     * Only these three item types have layouts mapped in this adapter; the item type decides which
     * one is inflated.
     */
    public LiveInteractAdapter(List<LiveTypedItem> data) {
        super(data);
        addItemType(LiveTypedItem.TYPE_LIVE, R.layout.item_live_interact);
        addItemType(LiveTypedItem.TYPE_BANNER, R.layout.item_live_comment);
        addItemType(LiveTypedItem.TYPE_TITLE, R.layout.item_live_comment_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveTypedItem item) {
        convertByType(helper, item);
    }

    /**
     * TYPE_TITLE has no branch here, so title rows show their layout as inflated, with nothing
     * bound.
     */
    protected void convertByType(BaseViewHolder helper, LiveTypedItem typedItem) {
        if (typedItem == null) return;
        int type = typedItem.getItemType();
        // The same getter feeds both bound types; the bind methods return early on a null message
        // without touching the views.
        ChatMessage message = typedItem.getSession();
        if (type == LiveTypedItem.TYPE_LIVE) {
            bindInteractMessage(helper, message);
        } else if (type == LiveTypedItem.TYPE_BANNER) {
            bindCommentMessage(helper, message);
        }
    }

    private void bindInteractMessage(BaseViewHolder helper, ChatMessage message) {
        if (helper == null || message == null) return;
        String imgUrl = message.getImageUrl();
        String nickname = message.getNickname();
        String content = message.getText();
        String userType = message.getRole();
        String mentionText = message.getReplyName();
        TextView txtInteractContent = helper.getView(R.id.txt_interact_content);
        List<ResponseChatInfo.ContextBean.AtListBean> atList = message.getAtListResponse();
        // Text takes precedence over an image: a message with both shows only its text, and one
        // with neither leaves the TextView's text as it was.
        if (!TextUtils.isEmpty(content)) {
            // The role may arrive as a digit or as a word; each pair of cases is handled the same
            // way. A message without a role is shown as an unknown role.
            switch (userType == null ? "" : userType) {
                case "1":
                case "host":
                    // A host mention is built without a nickname, so showMentionText picks the
                    // template that takes only the placeholder and the content.
                    if (content.contains("@")) {
                        showMentionText(content, txtInteractContent, null, R.drawable.drawable_live_host, atList, mentionText);
                    } else {
                        // the leading "占" is a placeholder that the role icon span replaces
                        String text = String.format(getContext().getString(R.string.str_live_interact_tips), "占", content);
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_host),
                                0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        txtInteractContent.setText(spannableString);
                    }
                    txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_dfd4ff));
                    break;
                case "2":
                case "user":
                    String contentText = String.format(getContext().getString(R.string.str_live_interact_tips), nickname, content);
                    int color = ContextCompat.getColor(getContext(), R.color.colorGray9B);
                    int start = 0;
                    // The grey span runs from 0 to nickname length + 1, which assumes the template
                    // puts the nickname first: for "Amy", end is 4, covering the name and the one
                    // character after it.
                    int end = nickname.length() + 1;
                    Spannable spannable = SpanUtils.createColoredText(contentText, color, start, end);
                    txtInteractContent.setText(spannable);
                    txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.standardWhite));
                    break;
                case "3":
                case "assistant":
                    // Room-entry notices skip the mention check and always use the two-name
                    // template with the assistant icon.
                    if (TextUtils.equals(content, enterRoomText)) {
                        String text = String.format(getContext().getString(R.string.str_live_interact_tips2), "占", nickname, content);
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_assistant),
                                0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        txtInteractContent.setText(spannableString);
                        txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffedc4));
                    } else {
                        if (content.contains("@")) {
                            showMentionText(content, txtInteractContent, nickname, R.drawable.drawable_live_assistant, atList, mentionText);
                        } else {
                            String text = String.format(getContext().getString(R.string.str_live_interact_tips2), "占", nickname, content);
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_assistant),
                                    0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            txtInteractContent.setText(spannableString);
                        }
                        txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_dfd4ff));
                    }
                    break;
                case "4":
                case "guest":
                    if (TextUtils.equals(content, enterRoomText)) {
                        String text = String.format(getContext().getString(R.string.str_live_interact_tips2), "占", nickname, content);
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_guest),
                                0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        txtInteractContent.setText(spannableString);
                        txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffedc4));
                    } else {
                        if (content.contains("@")) {
                            showMentionText(content, txtInteractContent, nickname, R.drawable.drawable_live_guest, atList, mentionText);
                        } else {
                            String text = String.format(getContext().getString(R.string.str_live_interact_tips2), "占", nickname, content);
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_guest),
                                    0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            txtInteractContent.setText(spannableString);
                        }
                        txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_dfd4ff));
                    }
                    break;
                default:
                    // Unknown or missing roles skip the templates and join nickname and content
                    // with one space, so end = nickname.length() + 1 falls right after that space;
                    // for "Amy" and "hi" the text is "Amy hi" and end is 4.
                    Spannable nicknameContent = SpanUtils.createColoredText(nickname + " " + content,
                            ContextCompat.getColor(getContext(), R.color.colorGray9B), 0, nickname.length() + 1);
                    txtInteractContent.setText(nicknameContent);
                    txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffedc4));
                    break;
            }
        } else {
            // Host, assistant and guest image posts carry their role icon; any other role (an
            // ordinary viewer), or none, gets no icon.
            if (!TextUtils.isEmpty(imgUrl)) {
                switch (userType == null ? "" : userType) {
                    case "1":
                    case "host":
                        showImageLink(imgUrl, txtInteractContent, null, R.drawable.drawable_live_host);
                        break;
                    case "3":
                    case "assistant":
                        showImageLink(imgUrl, txtInteractContent, nickname, R.drawable.drawable_live_assistant);
                        break;
                    case "4":
                    case "guest":
                        showImageLink(imgUrl, txtInteractContent, nickname, R.drawable.drawable_live_guest);
                        break;
                    default:
                        showImageLink(imgUrl, txtInteractContent, nickname, 0);
                        break;
                }
                // LinkMovementMethod is what lets the ClickableSpan in the picture part react to
                // taps; without it the link only shows as coloured text.
                txtInteractContent.setMovementMethod(LinkMovementMethod.getInstance());
                txtInteractContent.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_dfd4ff));
            }
        }
    }

    /**
     * Builds "icon nickname：[img] 查看图片". Index 0 is covered by the role icon, and the "占" before
     * " 查看图片" is covered by the picture icon. With iconRes 0 (a role without an icon) it builds
     * "nickname [img] 查看图片", as that role's text rows read.
     */
    private void showImageLink(String imgUrl, TextView txtInteractContent, String nickname, int iconRes) {
        // The "占" at the start of picture is what the picture icon replaces; end is derived from
        // picture.length(), so the label and the templates must keep the picture part last.
        String picture = "占 查看图片";
        String text;
        // Roles without an icon put the nickname itself first, so no role icon is set below; host
        // calls pass a null nickname and reach the one-name branch with the placeholder.
        if (iconRes == 0) {
            text = String.format(getContext().getString(R.string.str_live_interact_tips), nickname, picture);
        } else if (TextUtils.isEmpty(nickname)) {
            text = String.format(getContext().getString(R.string.str_live_interact_tips), "占", picture);
        } else {
            text = String.format(getContext().getString(R.string.str_live_interact_tips2), "占", nickname, picture);
        }
        // The picture part ends every template; end is the character just before it.
        int end = text.length() - picture.length() - 1;
        // For a 12-character text, end = 12 - 6 - 1 = 5, so the colour and click spans cover
        // indices 6 to 12 and the picture icon covers index 6 only.
        SpannableString spannableString = new SpannableString(text);
        if (iconRes != 0) {
            spannableString.setSpan(new CenteredImageSpan(getContext(), iconRes), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_59b5fc));
        // The colour and click spans cover the picture part, so the picture icon and its label open
        // the same preview.
        spannableString.setSpan(colorSpan, end + 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps the picture icon on exactly one character, while the colour
        // and click spans stretch to the end of the text.
        spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_img),
                end + 1, end + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ColorClickableSpan clickableSpan = new ColorClickableSpan(ContextCompat.getColor(getContext(), R.color.color_59b5fc)) {
            @Override
            public void onClick(@NonNull View view) {
                previewImage(imgUrl);
            }
        };
        spannableString.setSpan(clickableSpan, end + 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        txtInteractContent.setText(spannableString);
    }


    private void showMentionText(String content, TextView txtInteractContent, String nickname, int iconRes, List<ResponseChatInfo.ContextBean.AtListBean> atList, String mentionText) {
        String text = "";
        if (TextUtils.isEmpty(nickname)) {
            text = String.format(getContext().getString(R.string.str_live_interact_tips1), "占", content);
        } else {
            text = String.format(getContext().getString(R.string.str_live_interact_tips3),  "占", nickname, content);
        }
        StringBuilder sb = new StringBuilder();
        // For at-list names "Ann" and "Bo", mentionStr is "@Ann @Bo " (trailing space included),
        // and it must appear as one contiguous run in the text. Entries that are null or have an
        // empty name are skipped.
        if (atList != null && atList.size() > 0) {
            for (ResponseChatInfo.ContextBean.AtListBean bean : atList) {
                if (bean != null && !TextUtils.isEmpty(bean.getNickName())) {
                    sb.append("@").append(bean.getNickName());
                    sb.append(" ");
                }
            }
            String mentionStr = sb.toString();
            if (text.contains(mentionStr)) {
                int startIndex = text.indexOf(mentionStr);
                int endIndex = startIndex + mentionStr.length();
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(new CenteredImageSpan(getContext(), iconRes), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ForegroundColorSpan foreground = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_59b5fc));
                spannableString.setSpan(foreground, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                txtInteractContent.setText(spannableString);
            }
        } else if (mentionText != null && text.contains(mentionText)) {
            // The fallback colours from the first "@" anywhere in the text, not from where
            // mentionText was found; with mentionText "Tom", endIndex = atIndex + 4, covering
            // "@Tom".
            int atIndex = text.indexOf("@");
            int endIndex = atIndex + mentionText.length() + 1;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new CenteredImageSpan(getContext(), iconRes), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foreground = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_59b5fc));
            spannableString.setSpan(foreground, atIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            txtInteractContent.setText(spannableString);
        } else {
            // With no at-list and no matching reply name, only the role icon is applied.
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new CenteredImageSpan(getContext(), iconRes), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            txtInteractContent.setText(spannableString);
        }


    }

    /**
     * Fills a comment card: nickname, the time formatted to the second, then either the message
     * text or a tappable picture link, and finally a circular avatar.
     */
    private void bindCommentMessage(BaseViewHolder helper, ChatMessage message) {
        if (helper == null || message == null) return;
        String imgUrl = message.getImageUrl();
        helper.setText(R.id.txt_nickname, message.getNickname());
        helper.setText(R.id.txt_time, TimeUtils.formatTimestamp(message.getTime(), "yyyy-MM-dd HH:mm:ss"));
        TextView txtComment = helper.getView(R.id.txt_content);
        if (!TextUtils.isEmpty(message.getText())) {
            txtComment.setText(message.getText());
        } else {
            if (!TextUtils.isEmpty(imgUrl)) {
                String content = "查看图片";
                // Unlike showImageLink, the picture icon here sits at index 0 and the colour and
                // click spans start at index 1, so the icon itself is outside the tappable range.
                String text = String.format(getContext().getString(R.string.str_live_interact_tips1), "占", content);
                SpannableString spannableString = new SpannableString(text);
                ForegroundColorSpan foreground = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_59b5fc));
                spannableString.setSpan(foreground, 1, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new CenteredImageSpan(getContext(), R.drawable.drawable_live_img),
                        0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ColorClickableSpan clickableSpan = new ColorClickableSpan(ContextCompat.getColor(getContext(), R.color.color_59b5fc)) {
                    @Override
                    public void onClick(@NonNull View widget) {
                        previewImage(imgUrl);
                    }
                };
                spannableString.setSpan(clickableSpan, 1, text.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                txtComment.setText(spannableString);
                txtComment.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        ImageView imgAvatar = helper.getView(R.id.img_avatar);
        // The avatar is loaded on every bind whatever the content, so a recycled card always shows
        // this message's avatar.
        GlideUtils.loadCircle(getContext(), R.mipmap.icon_logout_avatar, message.getAvatar(), imgAvatar);
    }

    /**
     * The event is a plain map with the keys "action" and "img_url"; the method returns right
     * after posting, and the preview depends on a subscriber on the default bus that accepts this
     * map type.
     */
    public void previewImage(String imgUrl) {
        HashMap map = new HashMap();
        map.put("action", "action_live_preview_image");
        map.put("img_url", imgUrl);
        EventBus.getDefault().post(map);
    }
}
