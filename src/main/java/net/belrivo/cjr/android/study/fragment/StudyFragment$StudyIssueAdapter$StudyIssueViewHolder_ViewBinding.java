/*
 * Wires the four views of one option row into a StudyIssueViewHolder and later clears them. The
 * constructor looks each view up by id in the inflated row and assigns it to the holder's fields.
 * unbind nulls those fields and detaches the holder.
 */
package net.belrivo.cjr.android.study.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class StudyFragment$StudyIssueAdapter$StudyIssueViewHolder_ViewBinding implements Unbinder {
  private StudyFragment.StudyIssueAdapter.StudyIssueViewHolder target;

  public StudyFragment$StudyIssueAdapter$StudyIssueViewHolder_ViewBinding(
      StudyFragment.StudyIssueAdapter.StudyIssueViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not a
    // TextView, so the layout and these fields must stay in step.
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_item_study_issue_content, "field 'mTextContent'", TextView.class);
    target.mTextRatio = Utils.findRequiredViewAsType(source, R.id.text_item_study_issue_ratio, "field 'mTextRatio'", TextView.class);
    target.mView = Utils.findRequiredView(source, R.id.view_item_study_issue, "field 'mView'");
    target.mClickView = Utils.findRequiredView(source, R.id.view_item_study_issue_content, "field 'mClickView'");
  }

  @Override
  public void unbind() {
    StudyFragment.StudyIssueAdapter.StudyIssueViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContent = null;
    target.mTextRatio = null;
    target.mView = null;
    target.mClickView = null;
  }
}
