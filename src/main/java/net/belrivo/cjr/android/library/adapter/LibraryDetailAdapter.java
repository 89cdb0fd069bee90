/*
 * Renders a resource's detail screen as a multi-type RecyclerView list in which every row carries
 * a LibraryDetailData and its view type picks which part of it is shown. The constructor maps type
 * 1 to the header layout, 2 to the preview and download buttons and 3 to the description block,
 * and convert sends each bound row to the matching binder. Taps on the two buttons are passed to
 * the adapter's child-click listener rather than handled here.
 */
package net.belrivo.cjr.android.library.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.library.entity.LibraryDetailItem;
import net.belrivo.cjr.android.response.bean.LibraryDetailData;
import net.ralmevio.android.utils.ScreenUtils2;

public class LibraryDetailAdapter extends BaseMultiItemQuickAdapter<LibraryDetailItem, BaseViewHolder> {
    public LibraryDetailAdapter(List<LibraryDetailItem> data) {
        super(data);
        addItemType(1, R.layout.item_library_detail_header);
        addItemType(2, R.layout.item_lib_detail_bottom);
        addItemType(3, R.layout.item_library_detail_content);
        addChildClickViewIds(R.id.btn_preview, R.id.btn_download);
    }

    @Override
    protected void convert(BaseViewHolder helper, LibraryDetailItem item) {
        // A row without an item or without data returns before binding, so a recycled view keeps
        // the texts and visibility of the row it showed before.
        if (item == null || item.getData() == null) return;
        LibraryDetailData data = item.getData();
        int itemType = item.getItemType();
        switch (itemType) {
            case 1:
                bindHeader(helper, data);
                break;
            case 2:
                bindButtons(helper, data);
                break;
            case 3:
                helper.setText(R.id.txt_lib_title_tips, data.titleTips);
                helper.setText(R.id.txt_lib_content, data.libraryDesc);
                break;
        }
    }

    private void bindButtons(BaseViewHolder helper, LibraryDetailData data) {
        if (helper == null || data == null) return;
        String downloadType = data.downloadType;
        String previewType = data.previewType;
        TextView btnPreview = (TextView) helper.getView(R.id.btn_preview);
        TextView btnDownload = (TextView) helper.getView(R.id.btn_download);
        // Both buttons share the screen width minus 75dp, split in half; for example, a width of
        // 1080 with dpToPx(75) giving 225 yields (int) 855, and 855 / 2 gives 427 pixels per
        // button.
        int screenWidth = (int) (ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(75.0F));
        int itemWidth = screenWidth / 2;
        btnPreview.getLayoutParams().width = itemWidth;
        btnDownload.getLayoutParams().width = itemWidth;
        // Only the exact string "1" shows a button; null, empty or any other value removes it with
        // GONE.
        if (TextUtils.equals(downloadType, "1")) {
            btnDownload.setVisibility(View.VISIBLE);
        } else {
            btnDownload.setVisibility(View.GONE);
        }
        if (TextUtils.equals(previewType, "1")) {
            btnPreview.setVisibility(View.VISIBLE);
        } else {
            btnPreview.setVisibility(View.GONE);
        }
    }

    /***
     * 设置标题等
     * @param helper
     * @param data
     */
    private void bindHeader(BaseViewHolder helper, LibraryDetailData data) {
        if (helper == null || data == null) return;
        helper.setText(R.id.txt_lib_name, data.libraryTitle);
        // Each meta line is GONE when its value is null or empty; the formatted texts below are
        // still set, but a hidden line is not drawn.
        helper.setGone(R.id.txt_lib_source, TextUtils.isEmpty(data.librarySource));
        helper.setGone(R.id.txt_lib_size, TextUtils.isEmpty(data.librarySize));
        helper.setGone(R.id.txt_lib_format, TextUtils.isEmpty(data.libraryType));
        helper.setGone(R.id.txt_lib_time, TextUtils.isEmpty(data.createTime));
        helper.setText(R.id.txt_lib_source, String.format(getContext().getString(R.string.str_library_source_tips), data.librarySource));
        helper.setText(R.id.txt_lib_size, String.format(getContext().getString(R.string.str_library_size_tips), data.librarySize));
        helper.setText(R.id.txt_lib_format, String.format(getContext().getString(R.string.str_library_format_tips), data.libraryType));
        helper.setText(R.id.txt_lib_time, String.format(getContext().getString(R.string.str_library_time_tips), data.createTime));
    }
}
