/*
 * Wires a BonusDetailsFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's fields, and gives the back image and the withdraw text click
 * listeners that both forward to the fragment's onClick. unbind reverses this by clearing the
 * listeners and fields, and it may run only once per binding.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NoScrollViewPager;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;
import net.belrivo.cjr.android.views.SemicircleProgressView;

public class BonusDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value marks the binding as already cleared.
     */
    private BonusDetailsFragment target;
    /**
     * backView and withdrawView keep the clickable views so unbind can detach their listeners
     * after the fragment fields are nulled; the withdraw text has no fragment field of its own.
     */
    private View backView;
    private View withdrawView;

    public BonusDetailsFragment_ViewBinding(final BonusDetailsFragment target, View source) {
        this.target = target;

        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_bonus_details, "field 'mAppBarLayout'", AppBarLayout.class);
        // The description string only appears in the exception thrown when the id is missing from
        // the layout; this view is both the mImageBack field and a click source.
        View view = Utils.findRequiredView(source, R.id.image_bonus_details_back, "field 'mImageBack' and method 'onClick'");
        target.mImageBack = Utils.castView(view, R.id.image_bonus_details_back, "field 'mImageBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops rapid repeat clicks; both listeners forward to the same
        // onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_bonus_details_title, "field 'mTextTitle'", TextView.class);
        target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip_bonus_details, "field 'mTabStrip'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_bonus_details, "field 'mViewPager'", NoScrollViewPager.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.arc_progress_bar_bonus_details, "field 'mProgressView'", SemicircleProgressView.class);
        target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.text_bonus_details_money, "field 'mTextMoney'", TextView.class);
        target.mTextIncome = Utils.findRequiredViewAsType(source, R.id.text_bonus_details_income, "field 'mTextIncome'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.text_bonus_details_withdraw, "method 'onClick'");
        withdrawView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BonusDetailsFragment target = this.target;
        if (target == null) {
            // A second unbind call fails here because the first one nulled target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAppBarLayout = null;
        target.mImageBack = null;
        target.mTextTitle = null;
        target.mTabStrip = null;
        target.mViewPager = null;
        target.mProgressView = null;
        target.mTextMoney = null;
        target.mTextIncome = null;
        backView.setOnClickListener(null);
        this.backView = null;
        withdrawView.setOnClickListener(null);
        this.withdrawView = null;
    }
}
