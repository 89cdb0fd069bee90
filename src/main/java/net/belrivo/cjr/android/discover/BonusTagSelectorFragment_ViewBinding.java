/*
 * Butter Knife binding for the tag selector fragment. The constructor looks up the tag layout and
 * the answer text in the inflated view and stores them on the fragment. It routes clicks on the
 * answer text and the back icon to onClick through debouncing listeners. unbind reverses all of
 * this and may run only once.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.flowlayout.TagFlowLayout;

public class BonusTagSelectorFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private BonusTagSelectorFragment target;

  private View viewIvBack;

  private View viewTextBonusAnswer;

  public BonusTagSelectorFragment_ViewBinding(final BonusTagSelectorFragment target, View source) {
    this.target = target;

    View view;
    target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_flower_layout_bonus_tag_selector, "field 'mTagLayout'", TagFlowLayout.class);
    // One lookup serves both the mTextAnswer field and the click handler. findRequiredView throws
    // if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.text_bonus_answer, "field 'mTextAnswer' and method 'onClick'");
    target.mTextAnswer = Utils.castView(view, R.id.text_bonus_answer, "field 'mTextAnswer'", TextView.class);
    viewTextBonusAnswer = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so rapid taps submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BonusTagSelectorFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTagLayout = null;
    target.mTextAnswer = null;

    // Listeners are removed so the views no longer hold a reference to the fragment.
    viewTextBonusAnswer.setOnClickListener(null);
    viewTextBonusAnswer = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
