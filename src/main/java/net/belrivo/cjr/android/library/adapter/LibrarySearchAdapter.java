/*
 * Drives the search screen's single list, which mixes a tips row (type 0), past search keys (type
 * 1) and result rows (type 2), with load-more paging from LoadMoreModule. convert reads the row's
 * type and binds either a history entry through setSearchText or a result row; type 0 rows get no
 * data binding. Taps on the clear button, history rows, download icon and result rows are all
 * passed to the adapter's child-click listener.
 */
package net.belrivo.cjr.android.library.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.library.entity.LibrarySearchItem;
import net.belrivo.cjr.android.response.bean.LibraryListItem;
import net.ralmevio.android.utils.NumberUtils;

/**
 * description 搜索适配器
 */
public class LibrarySearchAdapter extends BaseMultiItemQuickAdapter<LibrarySearchItem, BaseViewHolder> implements LoadMoreModule {
    public LibrarySearchAdapter(List<LibrarySearchItem> data) {
        super(data);
        addItemType(0, R.layout.item_library_search_history_tips);
        addItemType(1, R.layout.item_search_history);
        addItemType(2, R.layout.item_library_layout);
        addChildClickViewIds(R.id.btn_clear, R.id.cl_search_item_root, R.id.img_download, R.id.cl_list_root);
    }

    @Override
    protected void convert(BaseViewHolder helper, LibrarySearchItem item) {
        if (item == null) return;
        int itemType = item.getItemType();
        LibraryListItem listItem = item.getListItem();
        String history = item.getHistory();
        if (itemType == 1) {
            TextView txtSearch = (TextView) helper.getView(R.id.txt_search);
            setSearchText(txtSearch, history);
        } else if (itemType == 2) {
            // Unlike LibraryListAdapter, result rows here always bind both counts, whatever their
            // projectId.
            if (listItem == null) return;
            helper.setText(R.id.txt_data_title, listItem.libraryTitle);
            helper.setText(R.id.txt_data_time, listItem.createTime);
            helper.setText(R.id.txt_data_size, listItem.librarySize);
            helper.setText(R.id.txt_data_look_num, NumberUtils.formatCount(listItem.lookNum));
            helper.setText(R.id.txt_data_download, NumberUtils.formatCount(listItem.downloadNum));
            ImageView imgCoverView = (ImageView) helper.getView(R.id.img_data_cover);
            String libraryCover = listItem.iconUrl;
            GlideUtils.loadCenterCrop(getContext(), libraryCover, imgCoverView);
        }
    }

    /**
     * 设置搜索内容
     *
     * @param view
     * @param searchKey
     */
    private void setSearchText(TextView view, String searchKey) {
        // A null or empty key returns without setting text, so the recycled view keeps whatever it
        // showed before.
        if (view == null || TextUtils.isEmpty(searchKey)) return;
        //超过20位时截断显示
        if (searchKey.length() > 20) {
            // A key of 25 characters keeps its first 20 and is wrapped in the str_search_item_tips
            // format; a key of exactly 20 is shown whole and unformatted.
            String substring = searchKey.substring(0, 20);
            view.setText(String.format(getContext().getString(R.string.str_search_item_tips), substring));
        } else {
            view.setText(searchKey);
        }
    }

}
