/*
 * Renders the live advance detail page as a multi-type list: a top card (type 1) with cover, start
 * time, title, status tag and one action button, a section title (2), an expandable description
 * (3) and a row of overlapping member avatars (4). bindItem reads each row's values from its
 * LiveAdvanceItem and dispatches on the item type. The top card's button is stored in a field when
 * it binds. updateStartTips can then redraw the button's label and background after a reserve
 * request without rebinding the list; until the top row binds, that call does nothing.
 */
package net.belrivo.cjr.android.live.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.ExpandableView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.live.item.LiveAdvanceItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CustomAvatarView;

public class LiveAdvanceDetailAdapter extends BaseMultiItemQuickAdapter<LiveAdvanceItem, BaseViewHolder> {
    public LiveAdvanceDetailAdapter(List<LiveAdvanceItem> data) {
        super(data);
        addItemType(1, R.layout.item_live_advance_detail_top);
        addItemType(2, R.layout.item_class_detail_title);
        addItemType(3, R.layout.item_class_detail_desc);
        addItemType(4, R.layout.item_class_detail_user);

        // Registering the button as a child click view sends taps on it to the adapter's child
        // click listener, where the host decides what the button does.
        addChildClickViewIds(R.id.btn_live_start_tips);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveAdvanceItem item) {
        bindItem(helper, item);
    }

    /**
     * Null items are ignored, and a type outside 1 to 4 binds nothing.
     */
    protected void bindItem(BaseViewHolder helper, LiveAdvanceItem item) {
        if (item != null) {
            int type = item.getItemType();
            if (type == 1) {
                bindLiveItem(helper, item.getCover(), item.getStartTime(), item.getLiveStatus(), item.getTitle(), item.getReserveState());
            } else if (type == 2) {
                // The count label is hidden when its text is null or empty, so a title row without
                // a count shows only the title.
                helper.setVisible(R.id.txt_class_user_num, !TextUtils.isEmpty(item.getUserNumText()));
                helper.setText(R.id.txt_class_user_num, item.getUserNumText());
                helper.setText(R.id.txt_class_detail_title, item.getDetailTitle());
            } else if (type == 3) {
                bindDesc(helper, item.getDesc());
            } else if (type == 4) {
                bindUsers(helper, item.getUsers(), item.getUserCount());
            }
        }
    }

    private void bindDesc(BaseViewHolder helper, String desc) {
        ExpandableView webView = helper.getView(R.id.web_view_class_desc);
        webView.setContent(desc);
    }

    /**
     * The state string drives the status tag and the button label through two separate checks. "1"
     * and "3" get the live tag, "2" gets the start tag, and every other value, including "5", gets
     * the end tag.
     */
    private void bindLiveItem(BaseViewHolder helper, String pic, String time, String state, String title, String reserveState) {
        ImageView thumb = helper.getView(R.id.img_live_cover);
        // Keeps this row's button so updateStartTips can reach it later.
        startTips = helper.getView(R.id.btn_live_start_tips);
        GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_holder, pic, thumb);
        helper.setText(R.id.txt_live_start_time, time);
        helper.setText(R.id.tv_live_title, title);
        if (TextUtils.equals(state, "1") || TextUtils.equals(state, "3")) {
            helper.setImageResource(R.id.img_live_status, R.drawable.icon_class_live_tag);
        } else if (TextUtils.equals(state, "2")) {
            helper.setImageResource(R.id.img_live_status, R.drawable.icon_class_start_tag);
        } else {
            helper.setImageResource(R.id.img_live_status, R.drawable.icon_class_end_tag);
        }
        // Maps the state to a button case: "1" to 0, "3" to 1, "2" to 2 and "5" to 3. A null state
        // becomes an empty string first, because switching on a null String throws. Any other
        // value leaves -1, and then the button text is not set here.
        int type = -1;
        switch (state == null ? "" : state) {
            case "1":
                type = 0;
                break;
            case "2":
                type = 2;
                break;
            case "3":
                type = 1;
                break;
            case "5":
                type = 3;
                break;
        }
        if (type == 0 || type == 1) {
            helper.setText(R.id.btn_live_start_tips, "进入直播");
        } else if (type == 2) {
            // For state "2", reserveState "0" shows 预约观看 (reserve to watch); any other value,
            // including null, shows 已预约 (reserved).
            helper.setText(R.id.btn_live_start_tips, TextUtils.equals(reserveState, "0") ? "预约观看" : "已预约");
        } else if (type == 3) {
            helper.setText(R.id.btn_live_start_tips, "查看回放");
        }
        // The builder comes from a pool and is released after it is applied. The button starts
        // with the normal background, and only state "2" with reserveState "1" switches it to the
        // not-enabled background.
        QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
        skinBuilder.background(R.attr.app_skin_common_button_bg);
        if (TextUtils.equals(state, "2") && TextUtils.equals(reserveState, "1")) {
            skinBuilder.background(R.attr.app_skin_common_not_enable_button_bg);
        }
        com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(startTips, skinBuilder);
        skinBuilder.release();
    }

    private TextView startTips;

    /**
     * Clears the frame on every bind and redraws the row from scratch. With a parsed count of 10
     * or less, every user in the list is drawn. Above 10, at most the first 9 are drawn and a
     * placeholder avatar fills slot 9. Example: count "25" with 12 users gives avatars in slots 0
     * to 8 and the placeholder in slot 9.
     */
    private void bindUsers(BaseViewHolder helper, List<UserInfoItem> users, String count) {
        FrameLayout root = helper.getView(R.id.fl_user_root);
        root.removeAllViews();
        // A null or empty user list leaves the row empty, whatever the count says.
        if (users != null && users.size() > 0) {
            List<UserInfoItem> subs = new ArrayList<>();
            int total = StringUtils.safeParseInt(count);
            boolean add = false;
            if (total <= 10) {
                subs.addAll(users);
            } else {
                // Takes up to 9 users, or fewer if fewer arrive while the count is still over
                // 10.
                subs.addAll(users.subList(0, Math.min(9, users.size())));
                add = true;
            }
            // Each avatar's slot is its index in the full user list, so a null entry is skipped
            // and its slot stays blank.
            for (UserInfoItem item : subs) {
                if (item != null) {
                    int pos = users.indexOf(item);
                    addAvatar(root, item.avatar, pos, -1);
                }
            }
            if (add) {
                addAvatar(root, null, 9, R.drawable.icon_class_user_hold);
            }
        }
    }

    private void addAvatar(FrameLayout root, String avatar, int pos, int res) {
        // Each avatar is five thirty-seconds of the screen width less 40dp. Example: a 1080px
        // screen where 40dp is 120px gives (1080 - 120) * 5 / 32 = 150px. Each slot then shifts
        // right by 150 * 3 / 5 = 90px.
        int width = (int) (ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(40.0F)) * 5 / 32;
        CardView cardView = new CardView(getContext());
        CustomAvatarView avatarView = new CustomAvatarView(getContext());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardView.addView(avatarView, new FrameLayout.LayoutParams(width, width));
        // The avatar sits in a CardView with a 50dp corner radius and a 2dp elevation.
        cardView.setRadius(ScreenUtils2.dpToPx(50.0F));
        cardView.setCardElevation(ScreenUtils2.dpToPx(2.0F));
        FrameLayout userFrame = new FrameLayout(getContext());
        userFrame.addView(cardView, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The slot is 4dp taller than the avatar, leaving that space below the card.
        FrameLayout.LayoutParams avatarParam = new FrameLayout.LayoutParams(width, (int) (width + ScreenUtils2.dpToPx(4.0F)));
        // avatars overlap, each shifted by three fifths of its width
        avatarParam.leftMargin = pos * (width * 3 / 5);
        // A non-empty URL loads as a circle image. With no URL, a positive resource id draws that
        // drawable instead. Regular users pass -1, so a user with an empty avatar URL gets an
        // empty view.
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, avatar, avatarView);
        } else if (res > 0) {
            GlideUtils.loadCircleResource(getContext(), res, avatarView);
        }
        root.addView(userFrame, avatarParam);
    }

    /**
     * Redraws the stored top button in place. "0" shows 预约观看 with the normal background; any other
     * value shows 已预约 with the not-enabled background. Unlike bindLiveItem, this method does not
     * look at the live state.
     */
    public void updateStartTips(String reserveStatus) {
        if (startTips != null) {
            startTips.setText(TextUtils.equals(reserveStatus, "0") ? "预约观看" : "已预约");
            QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
            if (TextUtils.equals(reserveStatus, "0")) {
                skinBuilder.background(R.attr.app_skin_common_button_bg);
            } else {
                skinBuilder.background(R.attr.app_skin_common_not_enable_button_bg);
            }
            com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(startTips, skinBuilder);
            skinBuilder.release();
        }
    }
}
