/*
 * Binds the rows of the playback detail screen: a header with title, play time and formatted play
 * count, a section title, and a description shown in an ExpandableView. Rows are
 * PlaybackDetailItem objects, and the numeric item type alone selects both the layout and the
 * fields read.
 */
package net.belrivo.cjr.android.interact_class.adapter;

import com.zenlenix.weight.ExpandableView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.NumberUtils;

public class PlaybackDetailAdapter extends BaseMultiItemQuickAdapter {

    public PlaybackDetailAdapter(List data) {
        super(data);
        // Type 1 reads the fields filled by the four-argument PlaybackDetailItem constructor, and
        // types 2 and 3 read those filled by the three-argument one.
        addItemType(1, R.layout.item_playback_title);
        addItemType(2, R.layout.item_class_detail_title);
        addItemType(3, R.layout.item_class_playback_detail_desc);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        PlaybackDetailItem mItem = (PlaybackDetailItem)item;
        bindItem(helper, mItem);
    }

    protected void bindItem(BaseViewHolder helper, PlaybackDetailItem mItem) {
        if (mItem != null) {
            String title = mItem.getTitle();
            String time = mItem.getPlayTime();
            String num = mItem.getPlayNum();
            String detailTitle = mItem.getDetailTitle();
            String desc = mItem.getDesc();
            int type = mItem.getItemType();
            // Types other than 1, 2 and 3 match no branch and bind nothing.
            if (type == 1) {
                helper.setText(R.id.txt_class_playback_title, title);
                helper.setText(R.id.txt_class_play_time, time);
                // The play count string goes straight to NumberUtils.formatCount, with no "--"
                // fallback here.
                helper.setText(R.id.txt_class_play_num, NumberUtils.formatCount(num));
            } else if (type == 2) {
                helper.setText(R.id.txt_class_detail_title, detailTitle);
            } else if (type == 3) {
                ExpandableView webView = helper.getView(R.id.web_view_class_desc);
                webView.setContent(desc);
            }
        }
    }
}
