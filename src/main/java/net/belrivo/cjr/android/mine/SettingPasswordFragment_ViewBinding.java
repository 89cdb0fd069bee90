/*
 * Binds SettingPasswordFragment's view fields, four click sources and one color to the inflated
 * layout. The constructor fetches each view by id and stores it on the target. For
 * text_title_other, btn_get_verify_code, btn_password_forget and btn_back it also attaches a
 * debouncing listener that forwards to target.onClick, and keeps those views so unbind can remove
 * the listeners. unbind clears the target's view references once and throws if called again.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class SettingPasswordFragment_ViewBinding implements Unbinder {
  private SettingPasswordFragment target;

  private View titleOtherView;

  private View backView;

  private View getVerifyCodeView;

  private View passwordForgetView;

  public SettingPasswordFragment_ViewBinding(final SettingPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitle'", TextView.class);
    // text_title_other is both the mTextTitleOther field and the done button, so the view is
    // looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onClick'");
    target.mTextTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
    titleOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mGroupRewPassword = Utils.findRequiredViewAsType(source, R.id.group_rew_password, "field 'mGroupRewPassword'", Group.class);
    target.mGroupVerifyCode = Utils.findRequiredViewAsType(source, R.id.group_verify_code, "field 'mGroupVerifyCode'", Group.class);
    target.mEtPasswordRaw = Utils.findRequiredViewAsType(source, R.id.et_password_raw, "field 'mEtPasswordRaw'", EditText.class);
    // The code button is both a field, because startCountdown enables, disables and relabels it,
    // and a click source for requesting a code.
    view = Utils.findRequiredView(source, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode' and method 'onClick'");
    target.mBtnGetVerifyCode = Utils.castView(view, R.id.btn_get_verify_code, "field 'mBtnGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", EditText.class);
    target.mEtPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'mEtPasswordNew'", EditText.class);
    target.mEtPasswordNewAgain = Utils.findRequiredViewAsType(source, R.id.et_password_new_again, "field 'mEtPasswordNewAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_forget, "field 'mBtnPasswordForget' and method 'onClick'");
    target.mBtnPasswordForget = Utils.castView(view, R.id.btn_password_forget, "field 'mBtnPasswordForget'", TextView.class);
    passwordForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_back has no field; it is bound only to onClick.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    // The color is resolved through the source view's context and stored on the target as a plain
    // int.
    target.color9B = ContextCompat.getColor(context, R.color.colorGray9B);
  }

  @Override
  public void unbind() {
    SettingPasswordFragment target = this.target;
    // A cleared target means unbind already ran; the second call fails instead of dereferencing
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mTextTitleOther = null;
    target.mTvAccount = null;
    target.mGroupRewPassword = null;
    target.mGroupVerifyCode = null;
    target.mEtPasswordRaw = null;
    target.mBtnGetVerifyCode = null;
    target.mEtVerifyCode = null;
    target.mEtPasswordNew = null;
    target.mEtPasswordNewAgain = null;
    target.mBtnPasswordForget = null;

    // Listeners are detached before the held views are dropped; color9B is a plain int and is not
    // reset.
    titleOtherView.setOnClickListener(null);
    titleOtherView = null;
    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    passwordForgetView.setOnClickListener(null);
    passwordForgetView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
