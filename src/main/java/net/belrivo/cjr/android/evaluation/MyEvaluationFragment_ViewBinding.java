/*
 * Connects a MyEvaluationFragment to its layout. The constructor fills the title, refresh-layout
 * and list fields, and sends clicks on the back image to the fragment's onClick. unbind clears
 * those fields, detaches that listener, and throws if it is called a second time.
 */
package net.belrivo.cjr.android.evaluation;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class MyEvaluationFragment_ViewBinding implements Unbinder {
  private MyEvaluationFragment target;

  /**
   * Kept so unbind can detach the back listener, since no fragment field holds this view.
   */
  private View viewImageBack;

  public MyEvaluationFragment_ViewBinding(final MyEvaluationFragment target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
    target.mTvOther = Utils.findRequiredViewAsType(source, R.id.text_title_other, "field 'mTvOther'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_evaluation, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_evaluation, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The back image is looked up only to attach the click handler; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.image_back, "method 'onClick'");
    viewImageBack = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyEvaluationFragment target = this.target;
    // target is nulled below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvOther = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
