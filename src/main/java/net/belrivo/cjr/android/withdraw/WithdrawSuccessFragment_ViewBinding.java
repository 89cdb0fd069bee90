/*
 * Binds WithdrawSuccessFragment's views. The constructor finds four required views, routes clicks
 * on the title text and the back icon to onClick through debouncing listeners, and resolves
 * colorMain. unbind clears the fields and listeners and throws IllegalStateException if called
 * again.
 */
package net.belrivo.cjr.android.withdraw;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class WithdrawSuccessFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks bindings already cleared.
   */
  private WithdrawSuccessFragment target;

  private View viewTitleOther;

  private View viewBack;

  public WithdrawSuccessFragment_ViewBinding(final WithdrawSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.mTvWithdrawReachTime = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_reach_time, "field 'mTvWithdrawReachTime'", TextView.class);
    // This view fills a field and also carries a click listener, so it is kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTvTitleOther' and method 'onClick'");
    target.mTvTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTvTitleOther'", TextView.class);
    viewTitleOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_base_title_back, "field 'mImageTitleBack' and method 'onClick'");
    target.mImageTitleBack = Utils.castView(view, R.id.img_base_title_back, "field 'mImageTitleBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // colorMain is resolved from the root view's context.
    Context context = source.getContext();
    target.colorMain = ContextCompat.getColor(context, R.color.colorMain);
  }

  @Override
  public void unbind() {
    WithdrawSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWithdrawReachTime = null;
    target.mTvTitleOther = null;
    target.mTvTitleName = null;
    target.mImageTitleBack = null;

    // Detaching the listeners drops their reference to the fragment.
    viewTitleOther.setOnClickListener(null);
    viewTitleOther = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
