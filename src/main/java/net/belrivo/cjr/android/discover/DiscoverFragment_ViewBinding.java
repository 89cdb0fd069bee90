/*
 * Butter Knife binding for the discover tab. The constructor stores mClBonus and mTitleView on the
 * fragment and resolves the standardWhite color into statusBarColor. It wires five views to the
 * fragment's onClick through debouncing listeners: the bonus, evaluation and exam center tiles,
 * the scan button and discover_other. Each listener view is kept in its own field so unbind can
 * detach it later. unbind clears the two view fields and every listener, and throws if called
 * twice; statusBarColor is left as it was.
 */
package net.belrivo.cjr.android.discover;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View viewClBonus;

  private View viewClEvaluation;

  private View viewDiscoverScan;

  private View viewDiscoverOther;

  private View viewClExamCenter;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the mClBonus field and its click handler. A missing id makes
    // findRequiredView throw.
    view = Utils.findRequiredView(source, R.id.cl_bonus, "field 'mClBonus' and method 'onClick'");
    target.mClBonus = Utils.castView(view, R.id.cl_bonus, "field 'mClBonus'", ConstraintLayout.class);
    viewClBonus = view;
    // DebouncingOnClickListener drops a further click that arrives before the previous one has
    // been handled, so a quick double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title view is bound as a field only and gets no click listener.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.discover_scan, "method 'onClick'");
    viewDiscoverScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_evaluation, "method 'onClick'");
    viewClEvaluation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_exam_center, "method 'onClick'");
    viewClExamCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // discover_other is routed to onClick like the others; its id reaches the default branch of
    // the switch.
    view = Utils.findRequiredView(source, R.id.discover_other, "method 'onClick'");
    viewDiscoverOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The color is read from the source view's context at bind time, so statusBarColor holds a
    // resolved value rather than a resource id.
    target.statusBarColor = ContextCompat.getColor(source.getContext(), R.color.standardWhite);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClBonus = null;
    target.mTitleView = null;

    // Removing every listener stops the views from keeping the fragment reachable once the
    // bindings are cleared.
    viewClBonus.setOnClickListener(null);
    viewClBonus = null;
    viewDiscoverScan.setOnClickListener(null);
    viewDiscoverScan = null;
    viewClEvaluation.setOnClickListener(null);
    viewClEvaluation = null;
    viewClExamCenter.setOnClickListener(null);
    viewClExamCenter = null;
    viewDiscoverOther.setOnClickListener(null);
    viewDiscoverOther = null;
  }
}
