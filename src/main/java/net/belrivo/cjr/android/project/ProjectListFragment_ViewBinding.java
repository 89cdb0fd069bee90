/*
 * Connects ProjectListFragment to its view tree. The constructor finds the title, list and refresh
 * layout by id and sends taps on the back image to the fragment's onClick. unbind reverses all of
 * this, and can be called only once.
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

public class ProjectListFragment_ViewBinding implements Unbinder {
  private ProjectListFragment target;

  private View clickView;

  public ProjectListFragment_ViewBinding(final ProjectListFragment target, View source) {
    this.target = target;

    View view;
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_courses, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_courses, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    clickView = view;
    // Taps are debounced before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProjectListFragment target = this.target;
    // A second unbind throws because target is cleared on the first call. The fragment's view
    // fields and the back listener are then nulled, so no view reference is kept.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
