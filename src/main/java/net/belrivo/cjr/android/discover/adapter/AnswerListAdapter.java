/*
 * Shows a question's answer options in one of three layouts (text, picture, or picture with
 * caption), chosen by each entity's item type 193, 194 or 195. convert hands each row to
 * dispatchConvert, which takes the CommonAnswerItem out of the entity and routes it to the
 * matching bind method. A row whose type is none of the three is not bound. Every bind method
 * reads the same selected flag, where only the string "1" counts as selected. Picture rows read
 * the title field as the image URL.
 */
package net.belrivo.cjr.android.discover.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.discover.entity.CommonAnswerEntity;
import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.ralmevio.android.utils.ScreenUtils2;

public class AnswerListAdapter extends BaseMultiItemQuickAdapter<CommonAnswerEntity, BaseViewHolder> {


    /**
     * Registers each item type with its layout; entities must carry one of these three numbers to
     * get a layout and a bind method.
     */
    AnswerListAdapter(List data) {
        super(data);
        addItemType(193, R.layout.item_answer_text);
        addItemType(194, R.layout.item_answer_pic);
        addItemType(195, R.layout.item_answer_pic_text);

    }

    @Override
    protected void convert(BaseViewHolder helper, CommonAnswerEntity item) {
        dispatchConvert(helper, item);
    }

    protected void dispatchConvert(BaseViewHolder helper, CommonAnswerEntity item) {
        if (item == null) {
            return;
        }
        int itemType = item.getItemType();
        CommonAnswerItem answer = item.getAnswerItem();
        if (itemType == 194) {
            bindPicItem(helper, answer);
        } else if (itemType == 193) {
            bindTextItem(helper, answer);
        } else if (itemType == 195) {
            bindPicTextItem(helper, answer);
        }
    }

    private void bindPicTextItem(BaseViewHolder helper, CommonAnswerItem answer) {
        if (answer == null) {
            return;
        }
        String selectFlag = answer.selected;
        String imageUrl = answer.title;
        String desc = answer.desc;
        // The picture and its selection marker are only touched when a URL is present, while the
        // caption and its colour below are always set.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = helper.getView(R.id.iv_answer_pic);
            helper.setVisible(R.id.iv_pic_selected, TextUtils.equals(selectFlag, "1"));
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_exam_corner_bg, imageUrl, 5, imageView);
        }
        helper.setText(R.id.tv_answer_desc, desc);
        // Selected captions take the main colour and others a dark text colour; setting a colour
        // in both cases stops a recycled row from keeping the previous answer's colour.
        helper.setTextColor(R.id.tv_answer_desc, TextUtils.equals(selectFlag, "1") ? ContextCompat.getColor(getContext(), R.color.colorMain) : ContextCompat.getColor(getContext(), R.color.colorBlack2d));
    }

    private void bindTextItem(BaseViewHolder helper, CommonAnswerItem answer) {
        if (answer == null) {
            return;
        }
        String selectFlag = answer.selected;
        String title = answer.title;
        TextView textView = helper.getView(R.id.tv_answer_text);
        textView.setText(title);
        // Both branches set the left drawable, so a recycled row never keeps the selected icon
        // from an earlier answer.
        if (TextUtils.equals(selectFlag, "1")) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_examining_selector, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_examining_un_selector, 0, 0, 0);
        }
    }

    private void bindPicItem(BaseViewHolder helper, CommonAnswerItem answer) {
        if (answer == null) {
            return;
        }
        String selectFlag = answer.selected;
        String imageUrl = answer.title;
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView imageView = helper.getView(R.id.iv_answer_pic);
            helper.setVisible(R.id.iv_pic_selected, TextUtils.equals(selectFlag, "1"));
            // Picture rows also show a status icon that switches between the selected and
            // unselected drawables.
            helper.setImageResource(R.id.iv_answer_status, TextUtils.equals(selectFlag, "1") ? R.drawable.icon_examining_selector : R.drawable.icon_examining_un_selector);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // four pictures share the screen width minus the side margins
            int width = (int) ((ScreenUtils2.getScreenWidth(getContext()) - ScreenUtils2.dpToPx(50f)) / 4.0f);
            layoutParams.width = width;
            // Height keeps a 1.3 to 1 width-to-height ratio, so 232 / 1.3 ≈ 178.5 becomes 178 px.
            layoutParams.height = (int) (width / 1.3d);
            imageView.setLayoutParams(layoutParams);
            GlideUtils.loadRoundedWithThumbnail(getContext(), R.mipmap.icon_exam_corner_bg, imageUrl, 5, imageView);
        }
    }
}
