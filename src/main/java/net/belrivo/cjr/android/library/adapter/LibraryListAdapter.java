/*
 * Binds plain resource rows from a single layout: title, time and size as given, a centre-cropped
 * cover loaded through GlideUtils, and view and download counts formatted by NumberUtils.
 */
package net.belrivo.cjr.android.library.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.LibraryListItem;
import net.ralmevio.android.utils.NumberUtils;

/**
 * description 资料库列表适配器
 */
public class LibraryListAdapter extends BaseQuickAdapter<LibraryListItem, BaseViewHolder> {

    public LibraryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LibraryListItem item) {
        if (item == null) return;
        helper.setText(R.id.txt_data_title, item.libraryTitle);
        helper.setText(R.id.txt_data_time, item.createTime);
        helper.setText(R.id.txt_data_size, item.librarySize);
        // Counts show only for rows with an empty projectId; otherwise they turn INVISIBLE,
        // keeping their space, and their text is not rebound, so a recycled view may still hold an
        // earlier row's numbers behind the hidden views.
        helper.setVisible(R.id.txt_data_look_num, TextUtils.isEmpty(item.projectId));
        helper.setVisible(R.id.txt_data_download, TextUtils.isEmpty(item.projectId));
        if (TextUtils.isEmpty(item.projectId)) {
            helper.setText(R.id.txt_data_look_num, NumberUtils.formatCount(item.lookNum));
            helper.setText(R.id.txt_data_download, NumberUtils.formatCount(item.downloadNum));
        }
        ImageView imgCoverView = (ImageView) helper.getView(R.id.img_data_cover);
        String libraryCover = item.iconUrl;
        GlideUtils.loadCenterCrop(getContext(), libraryCover, imgCoverView);
    }
}
