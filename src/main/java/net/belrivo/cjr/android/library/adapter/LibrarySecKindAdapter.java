/*
 * Binds category rows where a primary entry shows the more icon and takes its text color from the
 * app's skin attribute through QMUI, while a secondary entry hides the icon and gets a fixed color
 * resource.
 */
package net.belrivo.cjr.android.library.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.PrimaryKindItem;

public class LibrarySecKindAdapter extends BaseQuickAdapter<PrimaryKindItem, BaseViewHolder> implements LoadMoreModule {

    public LibrarySecKindAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrimaryKindItem item) {
        if (item == null) return;
        boolean isPrimary = item.isPrimary;
        // setGone hides the icon with GONE for non-primary rows and restores VISIBLE for primary
        // ones, so a recycled row is reset either way.
        helper.setGone(R.id.img_more, !isPrimary);
        TextView txtKindName = (TextView) helper.getView(R.id.txt_sec_kind_name);
        QMUISkinValueBuilder attr = QMUISkinValueBuilder.acquire();
        if (isPrimary) {
            attr.textColor(R.attr.app_skin_common_text_color);//设置字体颜色
            QMUISkinHelper.setSkinValue(txtKindName, attr);
            attr.release();
        } else {
            helper.setTextColor(R.id.txt_sec_kind_name,
                    ContextCompat.getColor(getContext(), R.color.color_666666));
        }
        helper.setText(R.id.txt_sec_kind_name, item.kindName);
    }
}
