/*
 * Binds the detail fragment's video view, list, refresh layout and buttons to its fields, and
 * routes clicks on the share, collect, back and comment buttons to the single onViewClicked
 * method. The constructor does all lookups at once and fails there if a required view is missing
 * from the source layout; unbind later clears the fields and listeners. The four views kept here
 * exist only so unbind can remove their listeners.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CustomVideoView;

public class CourseOriginalDetailFragment_ViewBinding implements Unbinder {
  private CourseOriginalDetailFragment target;

  private View shareView;

  private View collectView;

  private View backView;

  private View commentView;

  public CourseOriginalDetailFragment_ViewBinding(final CourseOriginalDetailFragment target,
      View source) {
    this.target = target;

    // The same local carries each clickable view from lookup, through the cast, to listener
    // registration before it is reused for the next button.
    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", CustomVideoView.class);
    target.mRvCourseDetail = Utils.findRequiredViewAsType(source, R.id.rv_course_detail, "field 'mRvCourseDetail'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131232310, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", ImageView.class);
    // Keeping the view in a field lets unbind remove this listener later; the same is done for the
    // other three buttons.
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners pass the clicked view through, so onViewClicked has to tell the
        // buttons apart by that view.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_sec, "field 'mBtnCollect' and method 'onViewClicked'");
    target.mBtnCollect = Utils.castView(view, R.id.btn_right_sec, "field 'mBtnCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.iv_back, "field 'mBtnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment button is bound only to the click method and gets no fragment field, so unbind
    // clears only its listener.
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onViewClicked'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CourseOriginalDetailFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mRvCourseDetail = null;
    target.mRefreshLayout = null;
    target.mBtnShare = null;
    target.mBtnCollect = null;
    target.mBtnBack = null;

    // Listeners are removed after the fields are cleared so the views no longer hold a path back
    // to the fragment.
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    backView.setOnClickListener(null);
    backView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
