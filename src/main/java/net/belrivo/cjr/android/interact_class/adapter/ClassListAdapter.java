/*
 * Binds a RecyclerView list of ClassListItem rows of three kinds: section titles, upcoming classes
 * that can be subscribed, and playback recordings. Each row type maps to its own layout. convert
 * casts the row and bindItem sends it to the binder for its type, which fills cover, title, counts
 * and times from the row's GroupItem. Taps on the subscribe status button go to the adapter's
 * child-click listener, so the screen that owns the adapter makes the subscribe call.
 */
package net.belrivo.cjr.android.interact_class.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.interact_class.GroupItem;
import net.ralmevio.android.utils.NumberUtils;
import net.ralmevio.android.utils.StringUtils;

/**
 * The data list is raw, so every element must be a ClassListItem or convert throws
 * ClassCastException.
 */
public class ClassListAdapter extends BaseMultiItemQuickAdapter {


    public ClassListAdapter(List data) {
        super(data);
        // These ids must equal the values getItemType returns, since the adapter picks the layout
        // by that value.
        addItemType(ClassListItem.TYPE_TITLE, R.layout.item_class_title);
        addItemType(ClassListItem.TYPE_SUBSCRIBE, R.layout.item_class_subscribe);
        addItemType(ClassListItem.TYPE_PLAYBACK, R.layout.item_class_playback);

        addChildClickViewIds(R.id.btn_class_subscribe_status);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ClassListItem mItem = (ClassListItem)item;
        bindItem(helper, mItem);
    }

    protected void bindItem(BaseViewHolder helper, ClassListItem mItem) {
        if (mItem != null) {
            int type = mItem.getItemType();
            GroupItem item = mItem.getGroupItem();
            String title = mItem.getText();
            if (type == ClassListItem.TYPE_TITLE) {
                helper.setText(R.id.txt_class_title, title);
            } else if (type == ClassListItem.TYPE_SUBSCRIBE) {
                bindSubscribeItem(helper, item);
            } else {
                bindPlaybackItem(helper, item);
            }
        }
    }

    private void bindSubscribeItem(BaseViewHolder helper, GroupItem item) {
        // A row without a GroupItem, such as one built with the text constructor, gets no values
        // set and keeps whatever the recycled views last showed.
        if (item != null) {
            ImageView coverView = helper.getView(R.id.img_class_cover);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.coverImg, 5, coverView);
            helper.setText(R.id.txt_class_title, item.classTitle);
            String subscribeNum = "";
            // safeParseInt is applied to the raw string and only a positive result is formatted,
            // so "0" or anything that does not parse to a positive number shows "--".
            if (StringUtils.safeParseInt(item.subscribeNum) > 0) {
                subscribeNum = StringUtils.formatCount(StringUtils.safeParseInt(item.subscribeNum));
            } else {
                subscribeNum = "--";
            }
            // The count text, either a formatted number or "--", is inserted into the
            // str_class_subscribe_num format string.
            helper.setText(R.id.txt_class_subscribe_num, String.format(getContext().getString(R.string.str_class_subscribe_num), subscribeNum));
            // isSubscribe equal to "0" means not subscribed. Any other value, null included, shows
            // the subscribed label and gets the gray background below.
            String status = TextUtils.equals(item.isSubscribe, "0") ? "预约" : "已预约";
            helper.setText(R.id.btn_class_subscribe_status, status);
            // Not yet subscribed: use the themed button background
            if (TextUtils.equals(item.isSubscribe, "0")) {
                TextView statusView = helper.getView(R.id.btn_class_subscribe_status);
                // The builder is taken with acquire and handed back with release only after
                // setSkinValue has read it.
                QMUISkinValueBuilder skinManager = QMUISkinValueBuilder.acquire();
                skinManager.background(R.attr.app_skin_common_button_bg);
                QMUISkinHelper.setSkinValue(statusView, skinManager);
                skinManager.release();
            } else {
                helper.setBackgroundResource(R.id.btn_class_subscribe_status, R.drawable.gray_shape_27);
            }
            helper.setText(R.id.txt_class_start_time, item.startTime);
            // Divider visibility comes from per-item flags, so the code that builds the list
            // decides which rows show their top and bottom lines.
            helper.setVisible(R.id.view_class_subscribe_bottom, item.isShowLine);
            helper.setVisible(R.id.view_class_subscribe_top, item.isShowTop);
        }
    }

    private void bindPlaybackItem(BaseViewHolder helper, GroupItem item) {
        if (item != null) {
            ImageView coverView = helper.getView(R.id.img_class_cover);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder, item.coverImg, 5, coverView);
            helper.setText(R.id.txt_playback_duration, item.duration);
            helper.setText(R.id.txt_class_title, item.classTitle);
            String playNum = "";
            // Unlike the subscribe row, this passes the raw playNum string to
            // NumberUtils.formatCount once it parses to a positive value.
            if (StringUtils.safeParseInt(item.playNum) > 0) {
                playNum = NumberUtils.formatCount(item.playNum);
            } else {
                playNum = "--";
            }
            helper.setText(R.id.txt_class_play_num, playNum);
            helper.setText(R.id.txt_class_play_time, item.startTime);
        }
    }
}
