/*
 * Connects ProjectPerformanceFragment to its layout. The constructor finds the title, course list
 * and refresh layout by id and sends back-image taps to onClick, until unbind clears them.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.zenlenix.weight.CustomRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ProjectPerformanceFragment_ViewBinding implements Unbinder {
  private ProjectPerformanceFragment target;

  private View clickView;

  public ProjectPerformanceFragment_ViewBinding(final ProjectPerformanceFragment target,
      View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_project_performance, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_project_performance, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    clickView = view;
    // Taps are debounced before they reach the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectPerformanceFragment target = this.target;
    // Unbinding twice throws. Otherwise target, the three view fields and the back listener are
    // all cleared, so no view is kept after teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
