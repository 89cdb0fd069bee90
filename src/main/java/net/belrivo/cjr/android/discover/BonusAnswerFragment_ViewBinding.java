/*
 * Binds BonusAnswerFragment's recycler and change-button fields from a root view and connects
 * three views to its onClick. Each view is looked up by id through Utils as a required view. The
 * views that get click listeners are kept so unbind can detach them. unbind clears the target
 * fields and listeners once; a second call throws IllegalStateException.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class BonusAnswerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BonusAnswerFragment target;

  private View viewTextChange;

  private View viewImageBack;

  private View viewTextAnalysis;

  public BonusAnswerFragment_ViewBinding(final BonusAnswerFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_bonus_answer, "field 'mRecyclerView'", RecyclerView.class);
    // This view is both a field and a click source, so it is found once, cast for the field, and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.text_bonus_answer_change, "field 'mTextChange' and method 'onClick'");
    target.mTextChange = Utils.castView(view, R.id.text_bonus_answer_change, "field 'mTextChange'", TextView.class);
    viewTextChange = view;
    // All three listeners forward to the same target.onClick, which picks the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_bonus_answer_back, "method 'onClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_bonus_answer_analysis, "method 'onClick'");
    viewTextAnalysis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BonusAnswerFragment target = this.target;
    // Fails rather than clearing twice; the target reference is dropped before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextChange = null;

    viewTextChange.setOnClickListener(null);
    viewTextChange = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewTextAnalysis.setOnClickListener(null);
    viewTextAnalysis = null;
  }
}
