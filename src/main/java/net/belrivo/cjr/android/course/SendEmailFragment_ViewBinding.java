/*
 * Connects SendEmailFragment's annotated fields, text callback and click handler to the inflated
 * layout. The email field gets a TextWatcher that forwards only afterTextChanged to onEditEmail.
 * The clear, back, send and root views route clicks to onClick through DebouncingOnClickListener.
 * The hint, title and icon views are only assigned. unbind nulls the fields and removes the
 * watcher and listeners, and may run only once.
 */
package net.belrivo.cjr.android.course;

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

public class SendEmailFragment_ViewBinding implements Unbinder {
  private SendEmailFragment target;

  private View editEmailView;

  /**
   * The same watcher instance must be kept, because removeTextChangedListener matches by instance.
   */
  private TextWatcher editEmailTextWatcher;

  private View clearView;

  private View backView;

  private View sendView;

  private View rootView;

  public SendEmailFragment_ViewBinding(final SendEmailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_send_email, "field 'mEditText' and method 'onEditEmail'");
    target.mEditText = Utils.castView(view, R.id.edit_send_email, "field 'mEditText'", EditText.class);
    editEmailView = view;
    // The before and on callbacks are empty; the fragment only reacts after the text has changed.
    editEmailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onEditEmail(s);
      }
    };
    ((TextView) view).addTextChangedListener(editEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.image_send_email_clear, "field 'mImageClear' and method 'onClick'");
    target.mImageClear = Utils.castView(view, R.id.image_send_email_clear, "field 'mImageClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnJumpEmail = Utils.findRequiredViewAsType(source, R.id.txt_email_tips, "field 'mBtnJumpEmail'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.text_send_email_info, "field 'mTxtTitle'", TextView.class);
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImgIcon'", ImageView.class);
    // Back, send and root are bound for clicks only; the fragment has no fields for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_send_email, "method 'onClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_send_email_root, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SendEmailFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mImageClear = null;
    target.mBtnJumpEmail = null;
    target.mTxtTitle = null;
    target.mImgIcon = null;

    ((TextView) editEmailView).removeTextChangedListener(editEmailTextWatcher);
    editEmailTextWatcher = null;
    editEmailView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
