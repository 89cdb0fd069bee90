/*
 * Connects a ScanLoginFragment to its views. The constructor stores four text and image views in
 * the fragment's fields. It routes clicks on the main button, the title back image and the cancel
 * button through debounced listeners into onViewClicked. The three clicked views are kept here so
 * that unbind() can remove their listeners after nulling the fragment's fields. A second unbind()
 * throws.
 */
package net.belrivo.cjr.android.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ScanLoginFragment_ViewBinding implements Unbinder {
  private ScanLoginFragment target;

  private View viewBtnScanLogin;

  private View viewImageTitleBack;

  private View viewBtnScanLoginCancel;

  public ScanLoginFragment_ViewBinding(final ScanLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a mismatched
    // layout fails during construction.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'mTitleView'", TextView.class);
    target.mImgScanLogin = Utils.findRequiredViewAsType(source, R.id.img_scan_login, "field 'mImgScanLogin'", ImageView.class);
    target.mTxtScanLoginTips = Utils.findRequiredViewAsType(source, R.id.txt_scan_login_tips, "field 'mTxtScanLoginTips'", TextView.class);
    target.mTxtScanLoginMsg = Utils.findRequiredViewAsType(source, R.id.txt_scan_login_tips1, "field 'mTxtScanLoginMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan_login, "field 'mBtnScanLogin' and method 'onViewClicked'");
    target.mBtnScanLogin = Utils.castView(view, R.id.btn_scan_login, "field 'mBtnScanLogin'", TextView.class);
    viewBtnScanLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back and cancel views are not fields on the fragment; this class alone keeps them for
    // unbind().
    view = Utils.findRequiredView(source, R.id.image_title_back, "method 'onViewClicked'");
    viewImageTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan_login_cancel, "method 'onViewClicked'");
    viewBtnScanLoginCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Checking and clearing target first makes a repeat call throw instead of touching released
    // views.
    ScanLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mImgScanLogin = null;
    target.mTxtScanLoginTips = null;
    target.mTxtScanLoginMsg = null;
    target.mBtnScanLogin = null;

    // The listeners are removed through the references kept here, because the fragment's fields
    // were just set to null.
    viewBtnScanLogin.setOnClickListener(null);
    viewBtnScanLogin = null;
    viewImageTitleBack.setOnClickListener(null);
    viewImageTitleBack = null;
    viewBtnScanLoginCancel.setOnClickListener(null);
    viewBtnScanLoginCancel = null;
  }
}
