/*
 * Binds the header row's view holder to its layout. The constructor looks up four required child
 * views in the inflated item and stores them in the holder's fields, and unbind clears them again.
 * The item layout must contain all four ids, or construction fails.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ProjectCourseDetailsFragment$ProjectCourseDetailsAdapter$ProjectCourseInfoViewHolder_ViewBinding
  implements Unbinder
{
  private ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseInfoViewHolder target;
  
  public ProjectCourseDetailsFragment$ProjectCourseDetailsAdapter$ProjectCourseInfoViewHolder_ViewBinding(ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseInfoViewHolder paramProjectCourseInfoViewHolder, View paramView)
  {
    this.target = paramProjectCourseInfoViewHolder;
    // Each lookup throws if the id is absent or the view is not of the given type. The quoted
    // field text appears only in that error message.
    paramProjectCourseInfoViewHolder.mImageView = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.image_item_project_course_details_bg, "field 'mImageView'", ImageView.class));
    paramProjectCourseInfoViewHolder.mTextTitle = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.text_item_project_course_details_title, "field 'mTextTitle'", TextView.class));
    paramProjectCourseInfoViewHolder.mTextPeople = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.text_item_project_course_details_people, "field 'mTextPeople'", TextView.class));
    paramProjectCourseInfoViewHolder.mImageBack = ((ImageView)Utils.findRequiredViewAsType(paramView, R.id.image_item_project_course_back, "field 'mImageBack'", ImageView.class));
  }
  
  @Override
  public void unbind()
  {
    ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseInfoViewHolder localProjectCourseInfoViewHolder = this.target;
    // A second unbind call throws, because target is nulled on the first one.
    if (localProjectCourseInfoViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localProjectCourseInfoViewHolder.mImageView = null;
    localProjectCourseInfoViewHolder.mTextTitle = null;
    localProjectCourseInfoViewHolder.mTextPeople = null;
    localProjectCourseInfoViewHolder.mImageBack = null;
  }
}
