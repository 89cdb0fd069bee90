/*
 * Binds each plan entry in a quick-adapter list to its row. Only the row's image is filled, from
 * the plan's image URL, with a placeholder drawable while it loads.
 */
package net.belrivo.cjr.android.plan;

import android.widget.ImageView;

import com.zenlenix.utils.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.response.bean.plan.PlanItem;

public class PlanListAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items are cast to PlanItem, so the adapter must be given only PlanItem data.
        bindPlanItem(helper, (PlanItem) item);
    }

    public PlanListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * A null entry leaves the row untouched, so a recycled row keeps its previous image.
     */
    protected void bindPlanItem(BaseViewHolder holder, PlanItem planItem) {
        if (planItem != null) {
            ImageView img = holder.getView(R.id.img_plan);
            GlideUtils.loadIfViewPresent(getContext(), R.drawable.img_plan_hold, planItem.planImgUrl, img);
        }
    }
}
