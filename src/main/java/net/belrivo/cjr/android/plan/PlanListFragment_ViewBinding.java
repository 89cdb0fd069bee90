/*
 * Connects a PlanListFragment to its inflated layout. The constructor looks up the list, refresh
 * layout and title views, stores them in the fragment's fields, and wires the back button to
 * onBackClick. unbind undoes all of this.
 */
package net.belrivo.cjr.android.plan;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class PlanListFragment_ViewBinding implements Unbinder {
    private PlanListFragment target;
    private View backButtonView;

    public PlanListFragment_ViewBinding(PlanListFragment target, View source) {
        this.target = target;
        View view;
        // Each required lookup fails at once if the id is missing from the layout or the view has
        // a different type.
        target.mRvPlanList = Utils.findRequiredViewAsType(source, R.id.rv_plan_list, "field 'mRvPlanList'", RecyclerView.class);
        target.mPlanRefreshLayout = Utils.findRequiredViewAsType(source, R.id.plan_refresh_layout, "field 'mPlanRefreshLayout'", CustomRefreshLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_profile_back, "method 'onBackClick'");
        // Kept so that unbind can detach the listener from the same view.
        backButtonView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        PlanListFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvPlanList = null;
        target.mPlanRefreshLayout = null;
        target.mTitleView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
