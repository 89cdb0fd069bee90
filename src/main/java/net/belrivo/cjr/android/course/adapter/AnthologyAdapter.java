/*
 * Binds each item of the playback list to a row: the cover, the title, an episode label built from
 * anthologyNum, and a playing marker. convert delegates to bindItem. The item whose isPlaying is
 * set gets its title colored from the skin attribute and the marker shown. Every other row gets a
 * fixed color and a hidden marker, so a reused row is reset.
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

/**
 * 播放时候显示的播单列表adapter
 */
public class AnthologyAdapter extends BaseQuickAdapter<AnthologyItem, BaseViewHolder> {
    public AnthologyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AnthologyItem anthologyItem) {
        bindItem(baseViewHolder, anthologyItem);
    }

    protected void bindItem(BaseViewHolder helper, AnthologyItem item) {
        // A null item returns early, leaving the reused row with whatever it showed before.
        if (item == null) {
            return;
        }
        ImageView imageCover = helper.getView(R.id.iv_cover);
        String coverUrl = item.cover;
        String anthologyName = item.title;
        String anthologyNum = item.anthologyNum;
        boolean isCurrentAnthology = item.isPlaying;
        helper.setText(R.id.tv_course_title, anthologyName);
        // anthologyNum is inserted as text, so "3" becomes 第3集.
        helper.setText(R.id.tv_num, String.format("第%1$s集", anthologyNum));
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_course_small_holder,
                coverUrl, 4, imageCover);
        helper.setVisible(R.id.tv_play_status, isCurrentAnthology);
        // The playing title takes its color from the skin attribute, so it follows skin changes.
        // Other rows use a fixed color from resources.
        if (isCurrentAnthology) {
            // The builder is acquired from a pool and released right after setSkinValue; it must
            // not be used after release.
            QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire();
            skin.textColor(R.attr.app_skin_common_text_color);
            QMUISkinHelper.setSkinValue(helper.getView(R.id.tv_course_title), skin);
            skin.release();
        } else {
            helper.setTextColor(R.id.tv_course_title, ContextCompat.getColor(getContext(), R.color.colorBlack2d));
        }
    }
}
