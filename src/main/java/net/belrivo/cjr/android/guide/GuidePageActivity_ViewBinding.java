/*
 * Connects GuidePageActivity's annotated fields and the pass-button click to views found in a
 * source view, and undoes this in unbind. The constructor looks up each required view by id and
 * fails if one is missing or of the wrong type. It keeps the pass button so that unbind can clear
 * its listener.
 */
package net.belrivo.cjr.android.guide;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class GuidePageActivity_ViewBinding implements Unbinder {
  private GuidePageActivity target;

  private View btnPassView;

  public GuidePageActivity_ViewBinding(final GuidePageActivity target, View source) {
    this.target = target;

    View view;
    target.mPagerGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'mPagerGuide'", ViewPager.class);
    target.mRbFir = Utils.findRequiredViewAsType(source, R.id.rb_fir, "field 'mRbFir'", RadioButton.class);
    target.mRbSec = Utils.findRequiredViewAsType(source, R.id.rb_sec, "field 'mRbSec'", RadioButton.class);
    target.mRbThird = Utils.findRequiredViewAsType(source, R.id.rb_third, "field 'mRbThird'", RadioButton.class);
    target.mRbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'mRbFour'", RadioButton.class);
    // The pass button is looked up once and serves both as the mBtnPass field and as the click
    // source that calls OnViewClick.
    view = Utils.findRequiredView(source, R.id.btn_guide_pass, "field 'mBtnPass' and method 'OnViewClick'");
    target.mBtnPass = Utils.castView(view, R.id.btn_guide_pass, "field 'mBtnPass'", TextView.class);
    btnPassView = view;
    // The debouncing listener filters out repeated clicks that arrive together, so a double tap
    // triggers only one jump.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuidePageActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerGuide = null;
    target.mRbFir = null;
    target.mRbSec = null;
    target.mRbThird = null;
    target.mRbFour = null;
    target.mBtnPass = null;

    // Removing the listener drops the reference it holds to the activity.
    btnPassView.setOnClickListener(null);
    btnPassView = null;
  }
}
