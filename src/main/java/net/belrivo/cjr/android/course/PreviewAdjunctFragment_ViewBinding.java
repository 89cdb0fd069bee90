/*
 * Connects PreviewAdjunctFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view by id and assigns it to the fragment. It wires the
 * scroll-top, back and download buttons to onViewClicked through DebouncingOnClickListener. unbind
 * reverses all of this and may run only once.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CjrLoadingLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.FileReaderView;

public class PreviewAdjunctFragment_ViewBinding implements Unbinder {
  private PreviewAdjunctFragment target;

  /**
   * Kept here because unbind nulls the fragment's fields first and still needs these views to
   * remove their click listeners.
   */
  private View scrollTopView;

  private View backView;

  private View downloadView;

  /**
   * findRequiredView throws if an id is absent from the layout, so this must run after inflation;
   * the quoted strings name the field or method in that error.
   */
  public PreviewAdjunctFragment_ViewBinding(final PreviewAdjunctFragment target, View source) {
    this.target = target;

    View view;
    target.mFileReadView = Utils.findRequiredViewAsType(source, R.id.file_read_view, "field 'mFileReadView'", FileReaderView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", CjrLoadingLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_scroll_top, "field 'mBtnScrollTop' and method 'onViewClicked'");
    target.mBtnScrollTop = Utils.castView(view, R.id.btn_scroll_top, "field 'mBtnScrollTop'", ImageView.class);
    scrollTopView = view;
    // All three buttons share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_download, "field 'mBtnDownload' and method 'onViewClicked'");
    target.mBtnDownload = Utils.castView(view, R.id.btn_download, "field 'mBtnDownload'", TextView.class);
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewAdjunctFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFileReadView = null;
    target.mProgressView = null;
    target.mBtnScrollTop = null;
    target.mBtnBack = null;
    target.mTitleView = null;
    target.mBtnDownload = null;

    scrollTopView.setOnClickListener(null);
    scrollTopView = null;
    backView.setOnClickListener(null);
    backView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
