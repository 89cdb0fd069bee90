/*
 * Binds InteractClassHomeFragment's five view fields and its two click targets to a source view,
 * and reverses this in unbind. Each lookup is required, so a missing id or a wrong view type fails
 * during construction. The copy button and the view with id 2131231575 both pass clicks to
 * onViewClicked along with the clicked view, and that method branches on its id. Both views are
 * kept so that unbind can detach their listeners.
 */
package net.belrivo.cjr.android.interact_class;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class InteractClassHomeFragment_ViewBinding implements Unbinder {
  private InteractClassHomeFragment target;

  private View exitHostView;

  private View copyView;

  public InteractClassHomeFragment_ViewBinding(final InteractClassHomeFragment target,
      View source) {
    this.target = target;

    View view;
    target.mHomeBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mHomeBanner'", ConvenientBanner.class);
    target.mTxtClassAddress = Utils.findRequiredViewAsType(source, R.id.txt_class_address, "field 'mTxtClassAddress'", TextView.class);
    target.mPagerSlidClass = Utils.findRequiredViewAsType(source, R.id.pager_slid_class, "field 'mPagerSlidClass'", PagerSlidingTabStrip.class);
    target.mPagerClassHome = Utils.findRequiredViewAsType(source, R.id.pager_class_home, "field 'mPagerClassHome'", ViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    // This view has a click handler but no field, so it is held only in exitHostView so that
    // unbind can reach it.
    view = Utils.findRequiredView(source, 2131231575, "method 'onViewClicked'");
    exitHostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passing v lets onViewClicked tell the two click sources apart by id.
        target.onViewClicked(v);
      }
    });
    // Same onViewClicked handler as above, this time for the copy button, held in copyView.
    view = Utils.findRequiredView(source, R.id.btn_class_copy, "method 'onViewClicked'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InteractClassHomeFragment target = this.target;
    // Unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomeBanner = null;
    target.mTxtClassAddress = null;
    target.mPagerSlidClass = null;
    target.mPagerClassHome = null;
    target.mTitleView = null;

    // Clearing both listeners drops their references to the fragment before the view fields are
    // released.
    exitHostView.setOnClickListener(null);
    exitHostView = null;
    copyView.setOnClickListener(null);
    copyView = null;
  }
}
