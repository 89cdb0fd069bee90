/*
 * Connects ProjectSignUpClassFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's fields. It also routes clicks on
 * the classify and close icons to the fragment's onClick. unbind clears those fields and listeners
 * and may run only once.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NoAnimationViewPager;

public class ProjectSignUpClassFragment_ViewBinding implements Unbinder {
  private ProjectSignUpClassFragment target;

  /**
   * Kept so unbind can remove the classify icon's click listener.
   */
  private View classifyClickTarget;

  /**
   * Kept so unbind can remove the close icon's click listener.
   */
  private View closeClickTarget;

  public ProjectSignUpClassFragment_ViewBinding(ProjectSignUpClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or has another type. The quoted text
    // names the field in that error.
    target.mRlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'mRlParent'", RelativeLayout.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", ConstraintLayout.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'mViewPager'", NoAnimationViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", XTabLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_classify, "field 'mIvClassify' and method 'onClick'");
    target.mIvClassify = Utils.castView(view, R.id.iv_classify, "field 'mIvClassify'", ImageView.class);
    classifyClickTarget = view;
    // The debouncing listener filters rapid repeated taps before forwarding to the fragment's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFlEmpty = Utils.findRequiredViewAsType(source, R.id.fl_class_empty, "field 'mFlEmpty'", FrameLayout.class);
    target.mViewSticky = Utils.findRequiredViewAsType(source, R.id.view_sticky, "field 'mViewSticky'", ConstraintLayout.class);
    target.mRlSignUp = Utils.findRequiredViewAsType(source, R.id.rl_sign_up, "field 'mRlSignUp'", RelativeLayout.class);
    // The close icon has no field in the fragment. Only its click is bound.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onClick'");
    closeClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectSignUpClassFragment target = this.target;
    // A second unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlParent = null;
    target.mTitleLayout = null;
    target.mTextTitle = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mIvClassify = null;
    target.mFlEmpty = null;
    target.mViewSticky = null;
    target.mRlSignUp = null;

    // Detaching the listeners stops the views from calling back into a fragment whose bindings are
    // cleared.
    classifyClickTarget.setOnClickListener(null);
    classifyClickTarget = null;
    closeClickTarget.setOnClickListener(null);
    closeClickTarget = null;
  }
}
