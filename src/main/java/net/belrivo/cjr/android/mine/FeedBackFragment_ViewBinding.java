/*
 * Fills FeedBackFragment's four annotated view fields from source by id. Taps on the title submit
 * text and the back image are routed to onViewClicked through DebouncingOnClickListener, and the
 * three colours are resolved from source's context. unbind nulls the view fields and detaches both
 * listeners. Because target is cleared first, a second unbind call throws IllegalStateException.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * Same view as mTextTitleOther, kept so unbind can remove its click listener.
   */
  private View titleOtherView;

  /**
   * Held only here, because the fragment has no field for the back image.
   */
  private View backView;

  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitleName = Utils.findRequiredViewAsType(source, R.id.text_title_name, "field 'mTextTitleName'", TextView.class);
    // One lookup feeds both the field and the listener, since text_title_other is declared for
    // both.
    view = Utils.findRequiredView(source, R.id.text_title_other, "field 'mTextTitleOther' and method 'onViewClicked'");
    target.mTextTitleOther = Utils.castView(view, R.id.text_title_other, "field 'mTextTitleOther'", TextView.class);
    titleOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtFeedBack = Utils.findRequiredViewAsType(source, R.id.et_feed_back, "field 'mEtFeedBack'", EditText.class);
    target.mTvInputCount = Utils.findRequiredViewAsType(source, R.id.tv_input_count, "field 'mTvInputCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Colour ints are resolved once here and stay set after unbind, which clears only view
    // references.
    Context context = source.getContext();
    target.colorMain = ContextCompat.getColor(context, R.color.colorMain);
    target.colorRed = ContextCompat.getColor(context, R.color.colorRed2B);
    target.colorBlack4 = ContextCompat.getColor(context, R.color.colorBlack4);
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitleName = null;
    target.mTextTitleOther = null;
    target.mEtFeedBack = null;
    target.mTvInputCount = null;

    titleOtherView.setOnClickListener(null);
    titleOtherView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
