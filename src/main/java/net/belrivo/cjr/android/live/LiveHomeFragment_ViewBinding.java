/*
 * Connects LiveHomeFragment's title, tab strip and pager fields to their views by id, and calls
 * onBack when the back button is tapped. The constructor fails fast if a required view is missing
 * or of another type. unbind nulls the fields and detaches the back listener, and it throws if the
 * bindings were already cleared.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class LiveHomeFragment_ViewBinding implements Unbinder {
    private LiveHomeFragment target;

    private View backView;

    public LiveHomeFragment_ViewBinding(final LiveHomeFragment target, View source) {
        this.target = target;

        View view;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleView'", TextView.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mLivePager = Utils.findRequiredViewAsType(source, R.id.live_page, "field 'mLivePager'", ViewPager.class);
        // The back button has no field on the fragment; only its listener is bound, and backView
        // is kept so that unbind can remove it.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
    }

    @Override
    public void unbind() {
        LiveHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means a second unbind finds it null and throws.
        this.target = null;

        target.mTitleView = null;
        target.mTabStrip = null;
        target.mLivePager = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
