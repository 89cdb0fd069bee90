/*
 * Binds live broadcast cards in a list with load-more paging, giving each card a rounded cover,
 * title, start time and a status label.
 */
package net.belrivo.cjr.android.course.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.LiveItem;
import net.ralmevio.android.utils.ScreenUtils2;

public class LiveListAdapter extends BaseQuickAdapter<LiveItem, BaseViewHolder> implements LoadMoreModule {

    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveItem liveItem) {
        bindItem(holder, liveItem);
    }

    protected void bindItem(BaseViewHolder holder, LiveItem liveItem) {
        if (liveItem == null) {
            return;
        }
        String name = liveItem.liveTitle;
        String cover = liveItem.imgUrl;
        String time = liveItem.startTime;
        String status = liveItem.liveStatus;
        // Margins alternate by the item's position in the data: even positions get 14 dp on the
        // left and 6.5 dp on the right, and odd positions get the reverse.
        int pos = getItemPosition(liveItem);
        ImageView ivCover = holder.getView(R.id.img_live_cover);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivCover.getLayoutParams();
        // The cover's existing layout params are changed in place; the top margin is always 15 dp,
        // and dp values are truncated to whole pixels.
        params.topMargin = (int) ScreenUtils2.dpToPx(15);
        boolean isEven = pos % 2 == 0;
        if (isEven) {
            params.leftMargin = (int) ScreenUtils2.dpToPx(14);
            params.rightMargin = (int) ScreenUtils2.dpToPx(6.5f);
        } else {
            params.leftMargin = (int) ScreenUtils2.dpToPx(6.5f);
            params.rightMargin = (int) ScreenUtils2.dpToPx(14);
        }
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_holder, cover, 8, ivCover);
        // Status "1" shows 直播, "2" shows 预告, and any other value, null included, shows 回放.
        holder.setText(R.id.txt_live_title, name)
                .setText(R.id.txt_live_time, time)
                .setVisible(R.id.txt_live_status, true)
                .setText(R.id.txt_live_status, TextUtils.equals(status, "1") ? "直播" : TextUtils.equals(status, "2") ? "预告" : "回放");
    }


}
