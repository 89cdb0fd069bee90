/*
 * Binds the detail page of a class that is open for subscription: a top card with cover, time,
 * address, status tag and reminder button, section titles with an optional user count, a
 * description in an ExpandableView, and a row of overlapping attendee avatars. The top card's
 * button is kept in a field so setTipsStatus can change its label and skin after a subscribe call
 * without rebinding. Taps on the reminder and copy buttons go to the adapter's child-click
 * listener.
 */
package net.belrivo.cjr.android.interact_class.adapter;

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
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CustomAvatarView;

public class SubscribeDetailAdapter extends BaseMultiItemQuickAdapter{

    /**
     * Set each time a type 1 row is bound, so it points at the most recently bound top card. It
     * stays null until one is bound.
     */
    private TextView tipsButton;
    public SubscribeDetailAdapter(List data) {
        super(data);
        // Types 1 to 4 are the top card, section title, description and user row, matching the
        // branches in bindItem.
        addItemType(1, R.layout.item_subscribe_detail_top);
        addItemType(2, R.layout.item_class_detail_title);
        addItemType(3, R.layout.item_class_detail_desc);
        addItemType(4, R.layout.item_class_detail_user);

        addChildClickViewIds(R.id.btn_class_start_tips, R.id.btn_class_copy);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o) {
        SubscribeDetailItem item = (SubscribeDetailItem)o;
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, SubscribeDetailItem mItem) {
        if (mItem != null) {
            int type = mItem.getItemType();
            if (type == 2) {
                // An empty or null user count hides the label, and the text is set either way.
                helper.setVisible(R.id.txt_class_user_num, !TextUtils.isEmpty(mItem.getUserNum()));
                helper.setText(R.id.txt_class_user_num, mItem.getUserNum());
                helper.setText(R.id.txt_class_detail_title, mItem.getDetailTitle());
            } else if (type == 3) {
                bindDesc(helper, mItem.getDesc());
            } else if (type == 4) {
                bindUsers(helper, mItem.getUsers(), mItem.getUserCount());
            } else if (type == 1) {
                bindTop(helper,
                        mItem.getCoverImg(), mItem.getStartTime(),
                        mItem.getStatus(),
                        mItem.getAddress(),
                        mItem.getTitle(),
                        mItem.getIsSubscribe());
            }
        }
    }

    private void bindDesc(BaseViewHolder helper, String desc) {
        ExpandableView webView = helper.getView(R.id.web_view_class_desc);
        webView.setContent(desc);
    }

    private void bindTop(BaseViewHolder helper, String coverImg,
                         String startTime, String status,
                         String address, String title, String isSubscribe) {
        ImageView coverImgView = helper.getView(R.id.img_class_cover);
        tipsButton = helper.getView(R.id.btn_class_start_tips);
        GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_course_holder, coverImg, coverImgView);
        helper.setText(R.id.txt_class_start_time,  startTime);
        helper.setText(R.id.txt_class_address,  address);
        helper.setText(R.id.tv_class_title, title);
        // Status "0", "1" and "2" pick the start, live and end tags. Any other value leaves the
        // image the view already had.
        if (TextUtils.equals(status, "0")) {
            helper.setImageResource(R.id.img_class_status, R.drawable.icon_class_start_tag);
        } else if (TextUtils.equals(status, "1")) {
            helper.setImageResource(R.id.img_class_status, R.drawable.icon_class_live_tag);
        } else if (TextUtils.equals(status, "2")) {
            helper.setImageResource(R.id.img_class_status, R.drawable.icon_class_end_tag);
        }
        // The reminder button is shown only for status "0". Its label and background still follow
        // isSubscribe.
        helper.setVisible(R.id.btn_class_start_tips, TextUtils.equals(status, "0"));
        helper.setText(R.id.btn_class_start_tips, TextUtils.equals(isSubscribe, "0") ? "开启提醒" : "已开启");
        // Uses the same rule as setTipsStatus: "0" gets the common button background, and any
        // other value gets the not-enabled one.
        QMUISkinValueBuilder skinManager = QMUISkinValueBuilder.acquire();
        if (TextUtils.equals(isSubscribe, "0")) {
            skinManager.background(R.attr.app_skin_common_button_bg);
        } else {
            skinManager.background(R.attr.app_skin_common_not_enable_button_bg);
        }
        QMUISkinHelper.setSkinValue(tipsButton, skinManager);
        skinManager.release();

    }

    private void bindUsers(BaseViewHolder helper, List<UserInfoItem> list, String userCount) {
        FrameLayout frameLayout = helper.getView(R.id.fl_user_root);
        // Old children are removed before avatars are added, so rebinding a recycled holder
        // starts from an empty root.
        frameLayout.removeAllViews();
        // A null or empty list leaves the root empty after the clear above.
        if (list != null && list.size() > 0) {
            List<UserInfoItem> items = new ArrayList<>();
            // For example, userCount "25" with 12 users gives nine avatars in slots 0 to 8 plus
            // the placeholder in slot 9. userCount "8" with 12 users shows all 12, because the
            // limit applies only above ten.
            int count = StringUtils.safeParseInt(userCount);
            // More than ten users: show nine avatars and a placeholder in the tenth slot
            boolean needHold = false;
            // The decision uses the reported userCount, not list.size(). With a count of 11 or
            // more, up to nine entries are taken, fewer if fewer arrive.
            if (count <= 10) {
                items.addAll(list);
            } else {
                items.addAll(list.subList(0, Math.min(9, list.size())));
                needHold = true;
            }
            for (UserInfoItem mItem : items) {
                if (mItem != null) {
                    // The slot comes from indexOf on the full list, which finds the first equal
                    // element. Entries that compare equal therefore share a slot and are drawn on
                    // top of each other.
                    int pos = list.indexOf(mItem);
                    addAvatar(frameLayout, mItem.avatar, pos, -1);
                }
            }
           if (needHold) {
               // A null avatar makes addAvatar fall back to the placeholder drawable.
               addAvatar(frameLayout, null, 9, R.drawable.icon_class_user_hold);
           }
        }
    }

    private void addAvatar(FrameLayout layout, String avatar, int pos, int placeholder) {
        // Avatar width is 5/32 of the screen width minus 40dp. On a 1080px screen where dpToPx(40)
        // is 120px, that is 960 * 5 / 32 = 150px. Each slot steps 90px, and slot 9 ends at 810 +
        // 150 = 960, so ten avatars exactly span that width.
        int size = (int)(ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(40.0F));
        int w = size * 5 / 32;
        int h = w;
        CardView cardView = new CardView(getContext());
        CustomAvatarView avatarView = new CustomAvatarView(getContext());
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardView.addView(avatarView, new FrameLayout.LayoutParams(w, h));
        cardView.setRadius(ScreenUtils2.dpToPx(50.0F));
        cardView.setCardElevation(ScreenUtils2.dpToPx(2.0F));
        FrameLayout root = new FrameLayout(getContext());
        root.addView(cardView, new FrameLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each slot is as wide as the avatar and 4dp taller than it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, (int)(h + ScreenUtils2.dpToPx(4.0F)));
        // Avatars overlap: each one is shifted by three fifths of its width
        int margin = pos * (w * 3 / 5);
        params.leftMargin = margin;
        // A list entry with an empty avatar arrives with placeholder -1, so its slot is added with
        // nothing loaded into it.
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.loadCircle(getContext(),
                    R.mipmap.icon_circle_small_hold,
                    avatar,
                    avatarView);
        } else if (placeholder > 0) {
            GlideUtils.loadCircleResource(getContext(),
                    placeholder,
                    avatarView);
        }
        layout.addView(root, params);
    }

    /**
     * Changes only the stored button, not any SubscribeDetailItem, so a later rebind of the top
     * row restores the label from the item's own isSubscribe. It does nothing before a top row has
     * been bound.
     */
    public void setTipsStatus(String isSubscribe) {
        if (tipsButton != null) {
            tipsButton.setText(TextUtils.equals(isSubscribe, "0") ? "开启提醒" : "已开启");
            QMUISkinValueBuilder skinManager = QMUISkinValueBuilder.acquire();
            if (TextUtils.equals(isSubscribe, "0")) {
                skinManager.background(R.attr.app_skin_common_button_bg);
            } else {
                skinManager.background(R.attr.app_skin_common_not_enable_button_bg);
            }
            QMUISkinHelper.setSkinValue(tipsButton, skinManager);
            skinManager.release();
        }
    }
}
