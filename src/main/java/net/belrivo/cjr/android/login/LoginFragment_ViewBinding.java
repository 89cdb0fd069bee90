/*
 * Connects a LoginFragment to the views of its inflated layout. The constructor looks up each
 * required id under the source view and stores the typed view in the target's field. It attaches
 * debounced click listeners that forward to onClick, and text watchers that forward to the
 * per-field edit callbacks. It then loads two colours and two drawables from the source view's
 * context. Every view given a listener is also kept here so unbind() can detach that same
 * listener, and unbind() may run only once per instance.
 */
package net.belrivo.cjr.android.login;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

/**
 * One binding between a fragment and its views: create it after the layout is inflated, and call
 * unbind() before those views are dropped.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the binding as already
   * released.
   */
  private LoginFragment target;

  private View viewTextCode;

  private View viewEditPhone;

  /**
   * The watcher is kept so that unbind() can pass this exact instance to
   * removeTextChangedListener, which removes a watcher only when given that same object.
   */
  private TextWatcher editPhoneWatcher;

  private View viewEditCode;

  private TextWatcher editCodeWatcher;

  private View viewTextLoginWay;

  private View viewImagePassword;

  private View viewTextForgetPassword;

  private View viewImageClear;

  private View viewTextLogin;

  private View viewEditPasswordCode;

  private TextWatcher editPasswordCodeWatcher;

  private View viewTextLoginPass;

  private View viewTextUserAgreement;

  private View viewTextUserPrivate;

  /**
   * Each lookup throws if its id is absent under source, so a layout that lacks any listed id
   * fails here, before the fragment can touch a half-bound field; the quoted description goes into
   * that exception's message.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_login_get_code, "field 'mTextCode' and method 'onClick'");
    // castView throws when the found view is not a TextView, so swapping the widget in the layout
    // for an unrelated class breaks binding at this call.
    target.mTextCode = Utils.castView(view, R.id.text_login_get_code, "field 'mTextCode'", TextView.class);
    viewTextCode = view;
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_login_phone, "field 'mEditPhone' and method 'onEditPhone'");
    target.mEditPhone = Utils.castView(view, R.id.edit_login_phone, "field 'mEditPhone'", EditText.class);
    viewEditPhone = view;
    // Only afterTextChanged forwards anything; the other two callbacks are empty, so onEditPhone
    // receives the complete text once per change, including text set from code.
    editPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEditPhone(s);
      }
    };
    ((TextView) view).addTextChangedListener(editPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.edit_login_code, "field 'mEditCode' and method 'onEditCode'");
    target.mEditCode = Utils.castView(view, R.id.edit_login_code, "field 'mEditCode'", EditText.class);
    viewEditCode = view;
    editCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEditCode(s);
      }
    };
    ((TextView) view).addTextChangedListener(editCodeWatcher);
    // Bound as a field only, with no listener, so no view reference is kept for unbind().
    target.mTextLoginCode = Utils.findRequiredViewAsType(source, R.id.text_login_code, "field 'mTextLoginCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_login_way, "field 'mTextLoginWay' and method 'onClick'");
    target.mTextLoginWay = Utils.castView(view, R.id.text_login_way, "field 'mTextLoginWay'", TextView.class);
    viewTextLoginWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_login_show_password, "field 'mImagePassword' and method 'onClick'");
    target.mImagePassword = Utils.castView(view, R.id.image_login_show_password, "field 'mImagePassword'", ImageView.class);
    viewImagePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forget_password, "field 'mTextForgetPassword' and method 'onClick'");
    target.mTextForgetPassword = Utils.castView(view, R.id.text_forget_password, "field 'mTextForgetPassword'", TextView.class);
    viewTextForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The checkbox is bound without a listener; the fragment must read its checked state itself.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box_login, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.image_login_clear, "field 'mImageClear' and method 'onClick'");
    target.mImageClear = Utils.castView(view, R.id.image_login_clear, "field 'mImageClear'", ImageView.class);
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_login_resister, "field 'mTextLogin' and method 'onClick'");
    target.mTextLogin = Utils.castView(view, R.id.text_login_login_resister, "field 'mTextLogin'", TextView.class);
    viewTextLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.lin_login_password_code, "field 'mLinearLayout'", LinearLayout.class);
    // The target method really is named onEditPasswrdCode; renaming it requires changing the call
    // in the watcher below as well.
    view = Utils.findRequiredView(source, R.id.edit_login_password_code, "field 'mEditPasswordCode' and method 'onEditPasswrdCode'");
    target.mEditPasswordCode = Utils.castView(view, R.id.edit_login_password_code, "field 'mEditPasswordCode'", EditText.class);
    viewEditPasswordCode = view;
    editPasswordCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEditPasswrdCode(s);
      }
    };
    ((TextView) view).addTextChangedListener(editPasswordCodeWatcher);
    // These two views are field-only bindings with no listener, like the text and checkbox above.
    target.mImagePasswordCode = Utils.findRequiredViewAsType(source, R.id.image_login_password_code, "field 'mImagePasswordCode'", ImageView.class);
    target.mLinUserAgreement = Utils.findRequiredViewAsType(source, R.id.lin_login_user_agreement, "field 'mLinUserAgreement'", LinearLayout.class);
    // The next three views receive clicks but are not stored on the fragment; this class is the
    // only holder of them, for use by unbind().
    view = Utils.findRequiredView(source, R.id.text_login_pass, "method 'onClick'");
    viewTextLoginPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_user_agreement, "method 'onClick'");
    viewTextUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_login_user_private, "method 'onClick'");
    viewTextUserPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Colours and drawables come from the source view's context, so they follow that context's
    // theme; unbind() does not clear these four fields.
    Context context = source.getContext();
    target.color9B = ContextCompat.getColor(context, R.color.colorGray9B);
    target.colorMain = ContextCompat.getColor(context, R.color.colorMain);
    target.unInput = ContextCompat.getDrawable(context, R.drawable.login_un_input_shape);
    target.input = ContextCompat.getDrawable(context, R.drawable.login_input_shape);
  }

  /**
   * Nulls the fragment's view fields first, then detaches every listener and watcher through the
   * references kept in this class.
   */
  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextCode = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mTextLoginCode = null;
    target.mTextLoginWay = null;
    target.mImagePassword = null;
    target.mTextForgetPassword = null;
    target.mCheckBox = null;
    target.mImageClear = null;
    target.mTextLogin = null;
    target.mLinearLayout = null;
    target.mEditPasswordCode = null;
    target.mImagePasswordCode = null;
    target.mLinUserAgreement = null;

    // Listeners are removed through this class's own view references, because the fragment's
    // fields were nulled above and three of these views never had a fragment field.
    viewTextCode.setOnClickListener(null);
    viewTextCode = null;
    ((TextView) viewEditPhone).removeTextChangedListener(editPhoneWatcher);
    // The watcher reference is dropped only after it has been removed from the view.
    editPhoneWatcher = null;
    viewEditPhone = null;
    ((TextView) viewEditCode).removeTextChangedListener(editCodeWatcher);
    editCodeWatcher = null;
    viewEditCode = null;
    viewTextLoginWay.setOnClickListener(null);
    viewTextLoginWay = null;
    viewImagePassword.setOnClickListener(null);
    viewImagePassword = null;
    viewTextForgetPassword.setOnClickListener(null);
    viewTextForgetPassword = null;
    viewImageClear.setOnClickListener(null);
    viewImageClear = null;
    viewTextLogin.setOnClickListener(null);
    viewTextLogin = null;
    ((TextView) viewEditPasswordCode).removeTextChangedListener(editPasswordCodeWatcher);
    editPasswordCodeWatcher = null;
    viewEditPasswordCode = null;
    viewTextLoginPass.setOnClickListener(null);
    viewTextLoginPass = null;
    viewTextUserAgreement.setOnClickListener(null);
    viewTextUserAgreement = null;
    viewTextUserPrivate.setOnClickListener(null);
    viewTextUserPrivate = null;
  }
}
