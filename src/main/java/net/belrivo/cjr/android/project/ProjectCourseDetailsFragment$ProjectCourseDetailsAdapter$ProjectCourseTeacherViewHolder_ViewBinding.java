/*
 * Connects the teacher row's holder to the ListLayout that lists the course's teachers, and drops
 * that reference on unbind.
 */
package net.belrivo.cjr.android.project;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.ListLayout;

public class ProjectCourseDetailsFragment$ProjectCourseDetailsAdapter$ProjectCourseTeacherViewHolder_ViewBinding
  implements Unbinder
{
  private ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseTeacherViewHolder target;
  
  public ProjectCourseDetailsFragment$ProjectCourseDetailsAdapter$ProjectCourseTeacherViewHolder_ViewBinding(ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseTeacherViewHolder paramProjectCourseTeacherViewHolder, View paramView)
  {
    this.target = paramProjectCourseTeacherViewHolder;
    // This throws if the row layout has no view with this id or the view is not a ListLayout, so a
    // constructed holder always has its list set.
    paramProjectCourseTeacherViewHolder.mListLayout = ((ListLayout)Utils.findRequiredViewAsType(paramView, R.id.item_course_teacher_info_list_layout, "field 'mListLayout'", ListLayout.class));
  }
  
  @Override
  public void unbind()
  {
    ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseTeacherViewHolder localProjectCourseTeacherViewHolder = this.target;
    // Guards against unbinding twice; only the first call clears the field.
    if (localProjectCourseTeacherViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    localProjectCourseTeacherViewHolder.mListLayout = null;
  }
}
