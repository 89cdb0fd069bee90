/*
 * Connects ForgetPasswordFragment to its layout. The constructor looks up each view by id in the
 * source view, casts it and stores it in the fragment's field. It then attaches debounced click
 * listeners that forward to onClick, and TextWatchers that forward afterTextChanged to onEditPhone
 * or onEditCode. The listened views and their watchers are kept in fields so unbind can detach
 * exactly those listeners. unbind then nulls the fragment's view fields and can succeed only once.
 */
package net.belrivo.cjr.android.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there relies on this to reject a second call.
   */
  private ForgetPasswordFragment target;

  /**
   * Each view given a listener is retained here so unbind can remove that listener.
   */
  private View viewImageBack;

  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher viewEditPhoneTextWatcher;
  private View viewEditPhone;

  private TextWatcher viewEditCodeTextWatcher;
  private View viewEditCode;

  private View viewTextReset;

  private View viewTextCode;

  private View viewImageClear;

  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the id is absent from the layout,
    // naming the field and method.
    view = Utils.findRequiredView(source, R.id.image_forget_back, "field 'mImageBack' and method 'onClick'");
    target.mImageBack = Utils.castView(view, R.id.image_forget_back, "field 'mImageBack'", ImageView.class);
    viewImageBack = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so one tap cannot send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title has no listener, so a single typed lookup suffices and no view reference is kept.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_setting_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_forget_phone, "field 'mEditPhone' and method 'onEditPhone'");
    target.mEditPhone = Utils.castView(view, R.id.edit_forget_phone, "field 'mEditPhone'", EditText.class);
    viewEditPhone = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback the fragment
    // declares; the other two methods are required by the interface.
    viewEditPhoneTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onEditPhone(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewEditPhoneTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_forget_code, "field 'mEditCode' and method 'onEditCode'");
    target.mEditCode = Utils.castView(view, R.id.edit_forget_code, "field 'mEditCode'", EditText.class);
    viewEditCode = view;
    viewEditCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onEditCode(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewEditCodeTextWatcher);
    // The reset, get-code and clear views all forward to the same onClick, which tells them apart
    // by id.
    view = Utils.findRequiredView(source, R.id.text_reset_password, "field 'mTextReset' and method 'onClick'");
    target.mTextReset = Utils.castView(view, R.id.text_reset_password, "field 'mTextReset'", TextView.class);
    viewTextReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_forget_get_code, "field 'mTextCode' and method 'onClick'");
    target.mTextCode = Utils.castView(view, R.id.text_forget_get_code, "field 'mTextCode'", TextView.class);
    viewTextCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_forget_clear, "field 'mImageClear' and method 'onClick'");
    target.mImageClear = Utils.castView(view, R.id.image_forget_clear, "field 'mImageClear'", ImageView.class);
    viewImageClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    // A second unbind fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so that it no longer references the layout after
    // unbinding.
    target.mImageBack = null;
    target.mTextTitle = null;
    target.mEditPhone = null;
    target.mEditCode = null;
    target.mTextReset = null;
    target.mTextCode = null;
    target.mImageClear = null;

    // Listeners are detached as well, so the views stop holding the anonymous classes that capture
    // the fragment.
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    ((TextView) viewEditPhone).removeTextChangedListener(viewEditPhoneTextWatcher);
    viewEditPhoneTextWatcher = null;
    viewEditPhone = null;
    ((TextView) viewEditCode).removeTextChangedListener(viewEditCodeTextWatcher);
    viewEditCodeTextWatcher = null;
    viewEditCode = null;
    viewTextReset.setOnClickListener(null);
    viewTextReset = null;
    viewTextCode.setOnClickListener(null);
    viewTextCode = null;
    viewImageClear.setOnClickListener(null);
    viewImageClear = null;
  }
}
