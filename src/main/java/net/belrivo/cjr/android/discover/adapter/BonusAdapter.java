/*
 * Builds a bonus leaderboard list from four row kinds: a top row with a ViewFlipper of recent
 * winners, a rank title row, ranked user rows, and a row showing an official QQ number.
 * dispatchConvert routes each BonusListEntity by item type to a bind method that reads the
 * matching payload: flipper data, list bean or text. Rank rows work out their rank number and
 * styling from the holder's layout position, not from the data. The list must therefore keep the
 * top and title rows first and the QQ row last for ranks and the bottom styling to line up.
 */
package net.belrivo.cjr.android.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.discover.entity.BonusListEntity;
import net.belrivo.cjr.android.response.bean.BonusListData;
import net.belrivo.cjr.android.response.bean.BonusViewFlipperData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.StringUtils;

public class BonusAdapter extends BaseMultiItemQuickAdapter<BonusListEntity, BaseViewHolder> {

    /**
     * Icons for the top ranks, indexed by layout position minus 2.
     */
    private int[] rankIcons = {R.drawable.icon_bonus_rank_1, R.drawable.icon_bonus_rank_2, R.drawable.icon_bonus_rank_3};

    public BonusAdapter(List data) {
        super(data);
        addItemType(209, R.layout.item_bonus_fragment_top);
        addItemType(210, R.layout.item_bonus_fragment_rank_title);
        addItemType(211, R.layout.item_bonus_fragment_defatule);
        addItemType(212, R.layout.item_bonus_fragment_qq);
        // Clicks on these child views are delivered to whatever child click listener is registered
        // on this adapter.
        addChildClickViewIds(R.id.text_activity_tips_item_bonus, R.id.text_answer_money_item_bonus, R.id.image_answer_item_bonus);
    }

    @Override
    protected void convert(BaseViewHolder holder, BonusListEntity item) {
        dispatchConvert(holder, item);
    }

    protected void dispatchConvert(BaseViewHolder holder, BonusListEntity item) {
        if (holder == null || item == null) {
            return;
        }
        int itemType = item.getItemType();
        if (itemType == 209) {
            bindViewFlipper(holder, item.getFlipperData());
        } else if (itemType == 210) {
            // the rank title row has no data to bind
        } else if (itemType == 211) {
            bindRankItem(holder, item.getListBean());
        } else if (itemType == 212) {
            bindOfficialQq(holder, item.getText());
        }
    }

    private void bindViewFlipper(BaseViewHolder holder, BonusViewFlipperData flipperData) {
        ViewFlipper viewFlipper = (ViewFlipper) holder.getView(R.id.view_flipper_item_bonus);
        // Each bind removes earlier views and adds one view per entry, so binding the same
        // holder again shows the entries only once.
        viewFlipper.removeAllViews();
        if (!CollectionUtils.isEmpty(flipperData.list)) {
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            for (BonusViewFlipperData.ListBean flipper : flipperData.list) {
                // Inflated with no parent; the ViewFlipper becomes its parent through addView.
                View view = layoutInflater.inflate(R.layout.item_bouns_view_flipper, null);
                viewFlipper.addView(view);
                TextView textView = view.findViewById(R.id.text_item_view_flipper);
                // Each line fills the format string with the winner's name in position 1 and the
                // bonus amount in position 2.
                String money = StringUtils.format("%1$s已获得%2$s元赏金", flipper.name, flipper.bonus);
                textView.setText(money);
            }
        }
    }

    private void bindRankItem(BaseViewHolder holder, BonusListData.ListBean item) {
        ConstraintLayout constraintLayout = (ConstraintLayout) holder.getView(R.id.constraint_layout_bonus_def_item_root);
        View viewLine = (View) holder.getView(R.id.view_bonus_item);
        ImageView imageRanking = (ImageView) holder.getView(R.id.image_bonus_item_def_ranking);
        TextView textRanking = (TextView) holder.getView(R.id.text_bonus_item_def_ranking);
        ImageView imageAvatar = (ImageView) holder.getView(R.id.image_bonus_item_avatar);
        TextView textName = (TextView) holder.getView(R.id.text_bonus_item_name);
        TextView textMoney = (TextView) holder.getView(R.id.text_bonus_item_money);
        // the last rank row sits right above the QQ row
        if (holder.getLayoutPosition() == getItemCount() - 2) {

            constraintLayout.setBackground(getContext().getResources().getDrawable(R.drawable.bonus_rank_bottom_bg_shape));
            viewLine.setVisibility(View.GONE);
        } else {
            constraintLayout.setBackgroundColor(getContext().getResources().getColor(R.color.standardWhite08));
            viewLine.setVisibility(View.VISIBLE);
        }
        // rank rows start at position 2, after the top and title rows
        if (holder.getLayoutPosition() <= 3) {
            imageRanking.setVisibility(View.VISIBLE);
            textRanking.setVisibility(View.GONE);
            imageRanking.setImageResource(rankIcons[holder.getLayoutPosition() - 2]);
        } else {
            imageRanking.setVisibility(View.GONE);
            textRanking.setVisibility(View.VISIBLE);
            textRanking.setText(String.valueOf(holder.getLayoutPosition() - 1));
        }
        // The avatar URL is drawn as a circle through GlideUtils, and the name and bonus strings
        // are set as they come from the list bean.
        GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold, item.avatar, imageAvatar);
        textName.setText(item.name);
        textMoney.setText(item.bonus);
    }

    private void bindOfficialQq(BaseViewHolder holder, String qq) {
        // Fills the format placeholder of the official QQ string resource with the number carried
        // in the entity's text.
        holder.setText(R.id.text_bonus_official_qq, StringUtils.format(getContext().getResources().getString(R.string.str_official_qq), qq));
    }
}
