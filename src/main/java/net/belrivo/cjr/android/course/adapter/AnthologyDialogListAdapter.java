/*
 * Binds each item of the more-playlists dialog list to a row: the cover, the title, the formatted
 * play count, the episode label and a playing marker. convert passes each item to bindItem. The
 * item with isPlaying set has its title colored through the skin, and every other row gets a fixed
 * black.
 */
package net.belrivo.cjr.android.course.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.AnthologyItem;
import net.ralmevio.android.utils.NumberUtils;

/**
 * 播放界面 更多播单弹框列表 adapter
 */
public class AnthologyDialogListAdapter extends BaseQuickAdapter<AnthologyItem, BaseViewHolder> {
    public AnthologyDialogListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnthologyItem anthologyItem) {
        bindItem(baseViewHolder, anthologyItem);
    }

    protected void bindItem(BaseViewHolder holder, AnthologyItem data) {
        // A null holder or a null item skips binding entirely, so the row keeps its earlier
        // content.
        if (holder == null || data == null) {
            return;
        }
        boolean isCurrentAnthologyItem = data.isPlaying;
        ImageView coverIv = holder.getView(R.id.iv_cover);
        holder.setText(R.id.tv_anthology_title, data.title);
        // playNum goes through NumberUtils.formatCount before it is displayed.
        holder.setText(R.id.tv_play_num, NumberUtils.formatCount(data.playNum));
        // The episode label takes anthologyNum as text, as in the playback list.
        holder.setText(R.id.tv_num, String.format("第%1$s集", data.anthologyNum));
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_small_holder,
                data.cover, 4, coverIv);
        holder.setVisible(R.id.tv_play_status, isCurrentAnthologyItem);
        // Both branches set the title color, and the playing-status label follows the same flag.
        if (isCurrentAnthologyItem) {
            // The skin builder is taken from a pool and released once it has been applied.
            QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire();
            skin.textColor(R.attr.app_skin_common_text_color);
            QMUISkinHelper.setSkinValue(holder.getView(R.id.tv_anthology_title), skin);
            skin.release();
        } else {
            holder.setTextColor(R.id.tv_anthology_title, ContextCompat.getColor(getContext(), R.color.colorBlack2d));
        }
    }
}
