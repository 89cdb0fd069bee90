/*
 * Binds an ExamCenterFragment to its layout by filling the tab strip, pager and title fields from
 * views found by id, and forwards taps on the back view to onBackClick. unbind undoes the fields
 * and the listener, and throws if run again.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class ExamCenterFragment_ViewBinding implements Unbinder {
  private ExamCenterFragment target;

  private View viewBack;

  public ExamCenterFragment_ViewBinding(final ExamCenterFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when its id is absent or the view's class does not match.
    target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_exam_center, "field 'mPager'", ViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.counselor_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    viewBack = view;
    // Wrapped in the debouncing listener, so a burst of taps calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ExamCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the exception above.
    this.target = null;

    target.mPagerTab = null;
    target.mPager = null;
    target.mTitleView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
