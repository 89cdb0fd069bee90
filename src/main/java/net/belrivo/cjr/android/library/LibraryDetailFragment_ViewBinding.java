/*
 * Fills LibraryDetailFragment's view fields from a root view and sends clicks to its
 * onViewClicked. The constructor looks up four views by id with a type check and gives the collect
 * and back views debounced click listeners. unbind reverses all of this and can run only once.
 */
package net.belrivo.cjr.android.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class LibraryDetailFragment_ViewBinding implements Unbinder {
  private LibraryDetailFragment target;

  private View viewCollect;

  private View viewBack;

  public LibraryDetailFragment_ViewBinding(LibraryDetailFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout or the view is of the
    // wrong type.
    target.mRvLibDetail = Utils.findRequiredViewAsType(source, R.id.rv_lib_detail, "field 'mRvLibDetail'", RecyclerView.class);
    target.mClPreviewDownload = Utils.findRequiredViewAsType(source, R.id.cl_preview_download, "field 'mClPreviewDownload'", ConstraintLayout.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // btn_collect is both a field and a click target, so one lookup is cast into the field and
    // also kept in viewCollect for unbind.
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'mBtnCollect' and method 'onViewClicked'");
    target.mBtnCollect = Utils.castView(view, R.id.btn_collect, "field 'mBtnCollect'", ImageView.class);
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_back is only a click target, so it is kept in viewBack but gets no field.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LibraryDetailFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvLibDetail = null;
    target.mClPreviewDownload = null;
    target.mTitleView = null;
    target.mBtnCollect = null;

    // Removing the listeners stops the views from keeping references to the fragment through the
    // anonymous listeners.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
