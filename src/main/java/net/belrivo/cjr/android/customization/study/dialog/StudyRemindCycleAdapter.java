/*
 * Binds each weekday row of the reminder dialog: the cycle name goes into the text view, and the
 * check image shows only while the item is checked.
 */
package net.belrivo.cjr.android.customization.study.dialog;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.plan.RemindCycleItem;

public class StudyRemindCycleAdapter extends BaseQuickAdapter<RemindCycleItem, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, RemindCycleItem remindCycleItem) {
        bindCycleItem(baseViewHolder, remindCycleItem);
    }

    public StudyRemindCycleAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindCycleItem(BaseViewHolder baseViewHolder, RemindCycleItem item) {
        // A null item leaves whatever text and mark the reused row already showed.
        if (item != null) {
            baseViewHolder.setText(R.id.txt_cycle, item.cycleName);
            baseViewHolder.setVisible(R.id.img_cycle_select,item.isChecked);
        }
    }
}
