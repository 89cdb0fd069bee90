/*
 * Binds a live session's introduction list of two row types: type 1 shows the title and start
 * time, and type 2 renders the description in a NoScrollWebView. Any other type, or a null item,
 * leaves the row unbound.
 */
package net.belrivo.cjr.android.live.adapter;

import com.zenlenix.weight.NoScrollWebView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.live.item.LiveIntroItem;

public class LiveIntroAdapter extends BaseMultiItemQuickAdapter<LiveIntroItem, BaseViewHolder> {

    public LiveIntroAdapter(List<LiveIntroItem> data) {
        super(data);
        addItemType(1, R.layout.item_live_intro_top);
        addItemType(2, R.layout.item_live_intro_desc);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveIntroItem item) {
        convertIntroItem(helper, item);
    }

    protected void convertIntroItem(BaseViewHolder helper, LiveIntroItem item) {
        if (item == null) return;

        // The desc string is passed to loadHtml unchanged, so it is expected to hold HTML markup.
        if (item.getItemType() == 2) {
            NoScrollWebView webView = helper.getView(R.id.web_view_live_desc);
            String detail = item.getDesc();
            webView.loadHtml(detail);
        } else if (item.getItemType() == 1) {
            helper.setText(R.id.txt_live_title, item.getTitle());
            helper.setText(R.id.txt_live_start_time, item.getStartTime());
        }
    }
}
