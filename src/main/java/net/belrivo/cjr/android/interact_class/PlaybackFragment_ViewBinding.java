/*
 * Finds the list fragment's list, refresh layout and empty view in the inflated layout and assigns
 * them to its fields. unbind sets those fields back to null.
 */
package net.belrivo.cjr.android.interact_class;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CommonEmptyView;

public class PlaybackFragment_ViewBinding implements Unbinder {
    private PlaybackFragment target;

    public PlaybackFragment_ViewBinding(PlaybackFragment target, View source) {
        this.target = target;

        target.mRvClassList = Utils.findRequiredViewAsType(source, R.id.rv_class_list, "field 'mRvClassList'", RecyclerView.class);
        // Each lookup throws if the view is missing or has another type.
        target.mRefreshClass = Utils.findRequiredViewAsType(source, R.id.refresh_class, "field 'mRefreshClass'", CustomRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", CommonEmptyView.class);
    }

    @Override
    public void unbind() {
        PlaybackFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvClassList = null;
        target.mRefreshClass = null;
        target.mEmptyView = null;
    }
}
