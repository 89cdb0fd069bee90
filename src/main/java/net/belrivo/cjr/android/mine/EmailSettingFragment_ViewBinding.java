/*
 * Fills EmailSettingFragment's annotated view fields from source by id. Clicks on the save text
 * and the back image are routed to OnViewClick through DebouncingOnClickListener, and the two
 * button colours are resolved from source's context. unbind clears the view fields and detaches
 * both listeners. Because target is already null after the first unbind, a second call throws
 * IllegalStateException.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CommonEditText;

public class EmailSettingFragment_ViewBinding implements Unbinder {
  private EmailSettingFragment target;

  /**
   * Same view as mBtnSave, kept so unbind can detach its click listener.
   */
  private View saveView;

  /**
   * Held only here, because the fragment has no field for the back image.
   */
  private View backView;

  public EmailSettingFragment_ViewBinding(final EmailSettingFragment target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTitle'", TextView.class);
    // The save text is both a field and a click source, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mBtnSave' and method 'OnViewClick'");
    target.mBtnSave = Utils.castView(view, R.id.text_title_other, "field 'mBtnSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    target.mExtEmail = Utils.findRequiredViewAsType(source, R.id.ext_email, "field 'mExtEmail'", CommonEditText.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'OnViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnViewClick(v);
      }
    });
    Context context = source.getContext();
    // Colours are resolved once at bind time, so the fragment uses them as plain ints; unbind
    // leaves them set.
    target.mUnClickableColor = ContextCompat.getColor(context, R.color.colorGray9B);
    target.mClickableColor = ContextCompat.getColor(context, R.color.colorBlack4);
  }

  @Override
  public void unbind() {
    EmailSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mBtnSave = null;
    target.mExtEmail = null;

    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
