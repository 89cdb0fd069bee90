/*
 * Binds the course details fragment to its layout. The constructor looks up the list, the back
 * image and the title bar and stores them in the fragment, and unbind nulls them. Construction
 * fails if the layout lacks any of the three ids.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ProjectCourseDetailsFragment_ViewBinding
  implements Unbinder
{
  private ProjectCourseDetailsFragment target;
  
  public ProjectCourseDetailsFragment_ViewBinding(ProjectCourseDetailsFragment paramProjectCourseDetailsFragment, View paramView)
  {
    this.target = paramProjectCourseDetailsFragment;
    // Each lookup throws when the id is absent or the view has a different type.
    paramProjectCourseDetailsFragment.mRecyclerView = ((RecyclerView)Utils.findRequiredViewAsType(paramView, R.id.recycler_project_details, "field 'mRecyclerView'", RecyclerView.class));
    paramProjectCourseDetailsFragment.mImageBack = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.image_project_details_back, "field 'mImageBack'", ImageView.class));
    paramProjectCourseDetailsFragment.mRelativeTitle = ((RelativeLayout)Utils.findRequiredViewAsType(paramView, R.id.relative_project_details_title, "field 'mRelativeTitle'", RelativeLayout.class));
  }
  
  @Override
  public void unbind()
  {
    ProjectCourseDetailsFragment localProjectCourseDetailsFragment = this.target;
    // A second unbind throws instead of clearing again.
    if (localProjectCourseDetailsFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localProjectCourseDetailsFragment.mRecyclerView = null;
    localProjectCourseDetailsFragment.mImageBack = null;
    localProjectCourseDetailsFragment.mRelativeTitle = null;
  }
}
