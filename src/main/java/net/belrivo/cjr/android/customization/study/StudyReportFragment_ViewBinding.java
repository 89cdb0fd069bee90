/*
 * Connects StudyReportFragment to its layout: it fills the title, back icon and list fields and
 * sends back icon clicks to the fragment's onClick. unbind undoes this once, nulling the fields
 * and the one listener.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class StudyReportFragment_ViewBinding implements Unbinder {
  private StudyReportFragment target;

  private View viewBack;

  public StudyReportFragment_ViewBinding(final StudyReportFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // The back icon is found once and used both as the mImgBack field and as the click target kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewBack = view;
    // Debouncing prevents a double tap from calling exitHost twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRvReportList = Utils.findRequiredViewAsType(source, R.id.rv_report_list, "field 'mRvReportList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyReportFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mImgBack = null;
    // After unbind the fragment's view fields are null and must not be used.
    target.mRvReportList = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
