/*
 * Binds SignInFragment's fields to its layout and routes taps on the close and scan-again views to
 * its onClick. The constructor fills every bound field from the source view, including those of
 * both the success and error panels. The layout must therefore contain all of them, even though
 * only one panel is shown at a time. unbind clears the fields and listeners again.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  private View closeView;

  private View againScanView;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle =  Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitle'", TextView.class);
    target.mLinearSuccess =  Utils.findRequiredViewAsType(source, R.id.lin_sign_scan_qr_success, "field 'mLinearSuccess'", LinearLayout.class);
    // lin_qr_error is looked up without a type check because the field is declared as a plain
    // View.
    target.mLinearError =  Utils.findRequiredView(source, R.id.lin_qr_error, "field 'mLinearError'");
    target.mTextErrorView =  Utils.findRequiredViewAsType(source, R.id.text_qr_coed_error_tips, "field 'mTextErrorView'", TextView.class);
    target.mTextRanking =  Utils.findRequiredViewAsType(source, R.id.text_sign_in_ranking, "field 'mTextRanking'", TextView.class);
    target.mTextSignStatus =  Utils.findRequiredViewAsType(source, R.id.text_sign_in_status, "field 'mTextSignStatus'", TextView.class);
    target.mTextTime =  Utils.findRequiredViewAsType(source, R.id.text_sign_in_time, "field 'mTextTime'", TextView.class);
    target.mTextDate =  Utils.findRequiredViewAsType(source, R.id.text_sign_in_date, "field 'mTextDate'", TextView.class);
    target.mImgSign =  Utils.findRequiredViewAsType(source, R.id.image_sign_in, "field 'mImgSign'", ImageView.class);
    view =  Utils.findRequiredView(source, R.id.image_close_scan_error, "method 'onClick'");
    closeView = view;
    // Taps pass through a debouncing listener, so a rapid double tap calls onClick once rather
    // than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view =  Utils.findRequiredView(source, R.id.text_qr_code_error_again_scan, "method 'onClick'");
    againScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // Unbinding twice throws. The target is cleared first, so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLinearSuccess = null;
    target.mLinearError = null;
    target.mTextErrorView = null;
    target.mTextRanking = null;
    target.mTextSignStatus = null;
    target.mTextTime = null;
    target.mTextDate = null;
    target.mImgSign = null;

    // The kept view references exist so the listeners can be removed here; afterwards neither view
    // calls back into the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    againScanView.setOnClickListener(null);
    againScanView = null;
  }
}
