/*
 * Binds column catalog entries to rows: the cover, the title, the section time and the formatted
 * visitor count. The entry whose fileId equals the value given to setCurrentFileId gets a visible
 * playing label and a skin-colored title. currentFileId is read only during binding, so after it
 * changes, rows already on screen keep their old marking until they are bound again.
 */
package net.belrivo.cjr.android.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.ralmevio.android.utils.NumberUtils;

/**
 *  专栏目录适配器
 */
public class ColumnCatalogAdapter extends BaseQuickAdapter<ColumnCatalogData.ColumnCatalogBean,
        BaseViewHolder> {

    /**
     * The fileId of the entry currently playing. All rows compare their own fileId against it.
     */
    private String currentFileId;

    public ColumnCatalogAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ColumnCatalogData.ColumnCatalogBean columnCatalogBean) {
        bindItem(baseViewHolder, columnCatalogBean);
    }

    /**
     * Rows are compared against this value only when they are next bound.
     */
    public void setCurrentFileId(String currentFileId) {
        this.currentFileId = currentFileId;
    }

    protected void bindItem(BaseViewHolder helper, ColumnCatalogData.ColumnCatalogBean item) {

        ImageView imageBg = helper.getView(R.id.image_column_catalog_bg);
        TextView textTitle = helper.getView(R.id.text_column_catalog_title);
        TextView textPlaying = helper.getView(R.id.text_column_catalog_playing);
        String coverUrl = item.cover;
        String title = item.title;
        GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_square_holder,
                coverUrl, 4, imageBg);
        textTitle.setText(title);
        helper.setText(R.id.text_column_catalog_time, item.sectionTime);
        helper.setText(R.id.text_column_catalog_look, NumberUtils.formatCount(item.visitors));
        // equals is called on currentFileId, so it must be set before the first bind. An item with
        // a null fileId simply counts as not playing.
        if (currentFileId.equals(item.fileId)) {
            textPlaying.setVisibility(View.VISIBLE);
            // The playing title's color comes from the skin attribute; the builder is released
            // after use.
            QMUISkinValueBuilder skin = QMUISkinValueBuilder.acquire();
            skin.textColor(R.attr.app_skin_common_text_color);
            QMUISkinHelper.setSkinValue(textTitle, skin);
            skin.release();
        } else {
            textPlaying.setVisibility(View.GONE);
            // A non-playing title gets a fixed resource color and its playing label is removed
            // from layout with GONE.
            textTitle.setTextColor(getContext().getResources().getColor(R.color.colorBlack4));
        }
    }
}
