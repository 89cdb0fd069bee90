/*
 * Wires the introduction row's holder to the single text view that shows the course description,
 * and releases it on unbind.
 */
package net.belrivo.cjr.android.project;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class ProjectCourseDetailsFragment$ProjectCourseDetailsAdapter$ProjectCourseIntroductionViewHolder_ViewBinding
  implements Unbinder
{
  private ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseIntroductionViewHolder target;
  
  public ProjectCourseDetailsFragment$ProjectCourseDetailsAdapter$ProjectCourseIntroductionViewHolder_ViewBinding(ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseIntroductionViewHolder paramProjectCourseIntroductionViewHolder, View paramView)
  {
    this.target = paramProjectCourseIntroductionViewHolder;
    // Construction fails if the inflated item lacks this id or the view is not a TextView.
    paramProjectCourseIntroductionViewHolder.mTextHtml = ((TextView)Utils.findRequiredViewAsType(paramView, R.id.text_view_html_course_introduction, "field 'mTextHtml'", TextView.class));
  }
  
  @Override
  public void unbind()
  {
    ProjectCourseDetailsFragment.ProjectCourseDetailsAdapter.ProjectCourseIntroductionViewHolder localProjectCourseIntroductionViewHolder = this.target;
    if (localProjectCourseIntroductionViewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the check above and throw, rather than
    // run twice.
    this.target = null;
    localProjectCourseIntroductionViewHolder.mTextHtml = null;
  }
}
