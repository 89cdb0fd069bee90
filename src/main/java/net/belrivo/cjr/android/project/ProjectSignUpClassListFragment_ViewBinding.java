/*
 * Binds the list fragment's RecyclerView and refresh layout from the inflated layout by id. unbind
 * clears both fields and throws IllegalStateException if called a second time.
 */
package net.belrivo.cjr.android.project;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class ProjectSignUpClassListFragment_ViewBinding implements Unbinder {
  private ProjectSignUpClassListFragment target;

  public ProjectSignUpClassListFragment_ViewBinding(ProjectSignUpClassListFragment target,
      View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_project_class_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_project_class_list, "field 'mSwipeRefreshLayout'", CustomRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ProjectSignUpClassListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
