/*
 * Binds brand rows with an icon, a name, a selected marker and a current tag. convert hands each
 * row to bindItem. A selected row's name gets a per-type color from setTypeColor, and an
 * unselected row's name is grey.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.BrandItem;

/**
 * 品牌Item
 */
public class BrandAdapter extends BaseQuickAdapter<BrandItem, BaseViewHolder> {

    public BrandAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BrandItem item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, BrandItem item) {
        if (item != null) {
            ImageView imgView = helper.getView(R.id.img_brand_type);
            // Loads the brand icon through GlideUtils, with a small circle placeholder.
            GlideUtils.loadIfViewPresent(getContext(), R.mipmap.icon_circle_small_hold,
                    item.brandIcon, imgView);
            helper.setText(R.id.txt_brand_type, item.brandName);
            // The name's enabled state and the marker's visibility follow the same isSelected
            // flag.
            helper.setEnabled(R.id.txt_brand_type, item.isSelected);
            helper.setVisible(R.id.img_brand_selected, item.isSelected);
            // brandSelectedRes must be a drawable resource id. It is resolved on every bind, even
            // when the marker is hidden.
            helper.setImageDrawable(R.id.img_brand_selected,
                    ContextCompat.getDrawable(getContext(), item.brandSelectedRes));
            if (item.isSelected) {
                setTypeColor(helper, item.brandType);
            } else {
                helper.setTextColor(R.id.txt_brand_type,
                        ContextCompat.getColor(getContext(),R.color.color_5e5e5e));
            }
            helper.setVisible(R.id.txt_current_tag, item.isCurrent);
        }
    }


    private void setTypeColor(BaseViewHolder helper, String type) {
        // brandType must not be null here, because switching on a null String throws
        // NullPointerException. Types other than "0" to "3" fall to the default and leave the text
        // color as it was, so a reused row keeps the color from its last bind.
        switch (type) {
            case "1":
                helper.setTextColor(R.id.txt_brand_type,
                        ContextCompat.getColor(getContext(),R.color.color_d7000f));
                break;
            case "2":
                helper.setTextColor(R.id.txt_brand_type,
                        ContextCompat.getColor(getContext(),R.color.color_d2b88a));
                break;
            case "3":
                helper.setTextColor(R.id.txt_brand_type,
                        ContextCompat.getColor(getContext(),R.color.color_00a8ff));
                break;
            case "0":
                helper.setTextColor(R.id.txt_brand_type,
                        ContextCompat.getColor(getContext(),R.color.color_1fcca9));
                break;
            default:
                break;
        }
    }

}
