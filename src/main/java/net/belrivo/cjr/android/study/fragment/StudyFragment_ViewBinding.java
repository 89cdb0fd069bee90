/*
 * Connects StudyFragment's view fields and click handling to its inflated layout. The constructor
 * looks each view up by id and assigns it to the fragment. For the no-data text, the last-study
 * card and the rank view, it also installs a debouncing listener that forwards to
 * StudyFragment.onClick. Those three views are kept here so unbind can detach their listeners
 * after nulling the fragment's fields; a second unbind throws.
 */
package net.belrivo.cjr.android.study.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomProgressView;

import net.belrivo.cjr.android.R;

public class StudyFragment_ViewBinding implements Unbinder {
  private StudyFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners; the rank view has no
   * matching fragment field.
   */
  private View noDataView;

  private View lastStudyView;

  private View rankView;

  public StudyFragment_ViewBinding(final StudyFragment target, View source) {
    this.target = target;

    View view;
    target.mImageQA = Utils.findRequiredViewAsType(source, R.id.image_every_qa_bg, "field 'mImageQA'", ImageView.class);
    target.mTextDayTime = Utils.findRequiredViewAsType(source, R.id.text_study_time, "field 'mTextDayTime'", TextView.class);
    target.mTextLastTitle = Utils.findRequiredViewAsType(source, R.id.text_study_last_title, "field 'mTextLastTitle'", TextView.class);
    target.mTextLastTime = Utils.findRequiredViewAsType(source, R.id.text_study_total_time, "field 'mTextLastTime'", TextView.class);
    target.mTextLastSurpass = Utils.findRequiredViewAsType(source, R.id.text_study_surpass, "field 'mTextLastSurpass'", TextView.class);
    target.mUpdateView = Utils.findRequiredViewAsType(source, R.id.group_update, "field 'mUpdateView'", Group.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_study, "field 'mProgressBar'", CustomProgressView.class);
    target.mTextIssueTitle = Utils.findRequiredViewAsType(source, R.id.text_study_issue_title, "field 'mTextIssueTitle'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both in the
    // error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.text_study_no_data, "field 'mTextNoData' and method 'onClick'");
    target.mTextNoData = Utils.castView(view, R.id.text_study_no_data, "field 'mTextNoData'", TextView.class);
    noDataView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other click is still
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_study_issue, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.constraint_layout_last_study, "field 'mConstraintLast' and method 'onClick'");
    target.mConstraintLast = Utils.castView(view, R.id.constraint_layout_last_study, "field 'mConstraintLast'", ConstraintLayout.class);
    lastStudyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvCorner = Utils.findRequiredViewAsType(source, R.id.image_change_cheng_corner, "field 'mIvCorner'", ImageView.class);
    // This view is looked up only for its click, but the lookup is still required, so the layout
    // must contain text_study_rank.
    view = Utils.findRequiredView(source, R.id.text_study_rank, "method 'onClick'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudyFragment target = this.target;
    // Clearing target first means a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageQA = null;
    target.mTextDayTime = null;
    target.mTextLastTitle = null;
    target.mTextLastTime = null;
    target.mTextLastSurpass = null;
    target.mUpdateView = null;
    target.mProgressBar = null;
    target.mTextIssueTitle = null;
    target.mTextNoData = null;
    target.mRecyclerView = null;
    target.mConstraintLast = null;
    target.mIvCorner = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners after unbinding.
    noDataView.setOnClickListener(null);
    noDataView = null;

    lastStudyView.setOnClickListener(null);
    lastStudyView = null;

    rankView.setOnClickListener(null);
    rankView = null;
  }
}
