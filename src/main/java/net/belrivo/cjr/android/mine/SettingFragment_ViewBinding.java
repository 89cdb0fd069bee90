/*
 * Connects SettingFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, stores it on the target, and attaches a debouncing
 * listener that forwards clicks on nine ids to target.onClick. Each clicked view is also kept in
 * its own field so unbind can detach its listener later. unbind reverses this once, clearing the
 * target's view fields and every listener, and a second call throws.
 */
package net.belrivo.cjr.android.mine;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingFragment target;

  private View logoutView;

  private View backView;

  private View settingPswView;

  private View settingEmailView;

  private View feedBackView;

  private View aboutView;

  private View clearCacheView;

  private View checkUpdateView;

  private View changeBrandView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type. A layout change therefore fails here at bind time, not
    // later.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitle'", TextView.class);
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTvCache'", TextView.class);
    target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'mTvCurrentVersion'", TextView.class);
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'mTxtEmail'", TextView.class);
    // text_setting_logout is both the mBtnLogout field and a click source. The view is fetched
    // once, cast to TextView for the field, and kept in logoutView for unbind.
    view = Utils.findRequiredView(source, R.id.text_setting_logout, "field 'mBtnLogout' and method 'onClick'");
    target.mBtnLogout = Utils.castView(view, R.id.text_setting_logout, "field 'mBtnLogout'", TextView.class);
    logoutView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another debounced click.
    // Otherwise doClick passes the clicked view to onClick, where its id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mGroupBrand = Utils.findRequiredViewAsType(source, R.id.group_brand, "field 'mGroupBrand'", Group.class);
    // btn_back and the views after it are only click sources, so they get no field on the target.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_psw, "method 'onClick'");
    settingPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_email, "method 'onClick'");
    settingEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feed_back, "method 'onClick'");
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about, "method 'onClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_cache, "method 'onClick'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_update, "method 'onClick'");
    checkUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_brand, "method 'onClick'");
    changeBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first, so a second call finds null and throws instead of touching
    // released views.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTvCache = null;
    target.mTvCurrentVersion = null;
    target.mTxtEmail = null;
    target.mBtnLogout = null;
    target.mGroupBrand = null;

    // Listeners are removed from the stored views so those views no longer reach the fragment
    // after unbinding.
    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    settingPswView.setOnClickListener(null);
    settingPswView = null;
    settingEmailView.setOnClickListener(null);
    settingEmailView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    checkUpdateView.setOnClickListener(null);
    checkUpdateView = null;
    changeBrandView.setOnClickListener(null);
    changeBrandView = null;
  }
}
