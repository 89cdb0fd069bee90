/*
 * Finds FollowFansListFragment's recycler view, refresh layout, title text and back image in the
 * source layout and stores them on the fragment; a missing id or wrong view type throws
 * IllegalStateException. unbind nulls all four fields, may run only once and throws if called
 * again. No click listener is set here, since the fragment attaches its own to the back image.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class FollowFansListFragment_ViewBinding implements Unbinder {
    private FollowFansListFragment target;

    public FollowFansListFragment_ViewBinding(FollowFansListFragment target, View source) {
        this.target = target;

        target.mRvFollowFansList = Utils.findRequiredViewAsType(source, R.id.rv_follow_fans_list, "field 'mRvFollowFansList'", RecyclerView.class);
        target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", CustomRefreshLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTvTitle'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'mIvBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        FollowFansListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvFollowFansList = null;
        target.mRefreshView = null;
        target.mTvTitle = null;

        target.mIvBack = null;
    }
}
