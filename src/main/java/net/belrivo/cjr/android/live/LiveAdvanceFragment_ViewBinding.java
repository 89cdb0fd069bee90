/*
 * Butter Knife binder for LiveAdvanceFragment: the constructor looks up the refresh layout and the
 * list in source and assigns them to the fragment. unbind clears both fields and throws
 * IllegalStateException if called a second time.
 */
package net.belrivo.cjr.android.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.adsorbent.ChildRecyclerView;

public class LiveAdvanceFragment_ViewBinding implements Unbinder {
    private LiveAdvanceFragment target;

    public LiveAdvanceFragment_ViewBinding(LiveAdvanceFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_live, "field 'mRefreshLayout'", CustomRefreshLayout.class);
        target.mRvLiveList = Utils.findRequiredViewAsType(source, R.id.rv_live_list, "field 'mRvLiveList'", ChildRecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveAdvanceFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind call fails fast.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRvLiveList = null;
    }
}
