/*
 * Connects a CourseRequiredFragment to its inflated layout. The constructor finds the refresh
 * layout, the list and the title by id, stores them in the fragment's fields, and routes taps on
 * the back view to onBack. unbind reverses this and may be called only once.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class CourseRequiredFragment_ViewBinding implements Unbinder {
  private CourseRequiredFragment target;

  private View viewBack;

  public CourseRequiredFragment_ViewBinding(final CourseRequiredFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another class, so the
    // layout must contain all three views.
    target.mCourseRefresh = Utils.findRequiredViewAsType(source, R.id.course_refresh, "field 'mCourseRefresh'", CustomRefreshLayout.class);
    target.mCourseList = Utils.findRequiredViewAsType(source, R.id.rv_course_list, "field 'mCourseList'", RecyclerView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.counselor_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    viewBack = view;
    // The debouncing listener collapses rapid repeated taps into a single onBack call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    CourseRequiredFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseRefresh = null;
    target.mCourseList = null;
    target.mTitleView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
