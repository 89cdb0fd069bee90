/*
 * Fills the rows of a settings-style list in which each MineItem carries its icon, title, red-dot
 * flag, right-hand tips, top-margin flag and divider flag. The three registered layouts all go
 * through the same convertMineItem, so each must contain the view ids looked up there.
 */
package net.belrivo.cjr.android.mine.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.DisplayUtils;

public class MineAdapter extends BaseMultiItemQuickAdapter<MineItem, BaseViewHolder> {

    public MineAdapter(List<MineItem> data) {
        super(data);
        addItemType(1, R.layout.item_mine_layout);
        addItemType(2, R.layout.item_mine_list_top);
        addItemType(3, R.layout.item_mine_list_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineItem item) {
        convertMineItem(helper, item);
    }

    protected void convertMineItem(BaseViewHolder helper, MineItem item) {
        if (item != null) {
            // The cast below works because item_mine is the view attached to the RecyclerView, and
            // such a view's layout params are RecyclerView.LayoutParams.
            ConstraintLayout constraintLayout = helper.getView(R.id.item_mine);
            int drawId = item.getDrawId();
            String titleName = item.getTitleName();
            boolean showDot = item.isShowDot();
            String rightTips = item.getRightTips();
            boolean showMargin = item.isShowMargin();
            boolean showLine = item.isShowLine();
            TextView textView = helper.getView(R.id.btn_mine_item);
            // drawId must be a valid drawable resource, because it is passed straight to
            // ContextCompat.getDrawable.
            textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), drawId), null, null, null);
            textView.setText(titleName);
            //设置CL的间距
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) constraintLayout.getLayoutParams();
            // The top margin is set on every bind, to 10dp or to 0, so a reused holder never keeps
            // a margin from an earlier item.
            params.setMargins(0, showMargin ? DisplayUtils.DensityHelper.dpToPx(getContext(), 10.0F) : 0, 0, 0);
            constraintLayout.setLayoutParams(params);
            helper.setVisible(R.id.iv_dot_tips, showDot);
            // The tips view is hidden for null or empty tips, but its text is still set on the
            // next line.
            helper.setVisible(R.id.tv_right_tips, !TextUtils.isEmpty(rightTips));
            helper.setGone(R.id.view_line, !showLine);
            // setGone hides the right arrow completely for items whose type is 169, and shows it
            // for all other types.
            helper.setGone(R.id.iv_right, item.getType() == 169 ? true : false);
            helper.setText(R.id.tv_right_tips, rightTips);
        }
    }
}
