/*
 * Binds a list of typed text entries to a RecyclerView, giving each entry one of three layouts by
 * its item type and writing its content string into that layout's one text view. The base
 * multi-item adapter inflates the layout registered for the type, then calls convert, which hands
 * the row to convertMessageDetail.
 */
package net.belrivo.cjr.android.mine.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.mine.TypedTextEntity;

public class MessageDetailAdapter extends BaseMultiItemQuickAdapter<TypedTextEntity, BaseViewHolder> {

    public MessageDetailAdapter(List<TypedTextEntity> data) {
        super(data);
        // Types 1, 2 and 3 map to the title, time and content rows; the switch below relies on
        // these same numbers.
        addItemType(1, R.layout.item_message_detail_title);
        addItemType(2, R.layout.item_message_detail_time);
        addItemType(3, R.layout.item_message_detail_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, TypedTextEntity item) {
        convertMessageDetail(helper, item);
    }

    protected void convertMessageDetail(BaseViewHolder helper, TypedTextEntity item) {
        if (item != null) {
            int itemType = item.getItemType();
            String content = item.getContent();
            // Each case writes into the view id that exists in the layout registered for that
            // type; a type outside 1 to 3 matches no case and sets no text.
            switch (itemType) {
                case 1:
                    helper.setText(R.id.tv_msg_title, content);
                    break;
                case 2:
                    helper.setText(R.id.tv_msg_time, content);
                    break;
                case 3:
                    helper.setText(R.id.tv_msg_content, content);
                    break;
            }
        }
    }
}
