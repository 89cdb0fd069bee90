/*
 * Binds PictureDetailFragment's list and scroll-top button by id and sends clicks on the
 * scroll-top and back views to onViewClicked. Clicks pass through debouncing listeners. unbind
 * clears the fields and removes both listeners, and throws if called a second time.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class PictureDetailFragment_ViewBinding implements Unbinder {
  private PictureDetailFragment target;

  private View viewScrollTop;

  private View viewBack;

  public PictureDetailFragment_ViewBinding(final PictureDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mImgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'mImgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_scroll_top, "field 'mBtnScrollTop' and method 'onViewClicked'");
    target.mBtnScrollTop = Utils.castView(view, R.id.btn_scroll_top, "field 'mBtnScrollTop'", ImageView.class);
    viewScrollTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back view is a click source only and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PictureDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgList = null;
    target.mBtnScrollTop = null;

    // Removing the listeners keeps the views from holding the fragment after unbind.
    viewScrollTop.setOnClickListener(null);
    viewScrollTop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
