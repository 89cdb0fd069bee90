/*
 * Connects StudyRemindFragment to its layout: it fills the add button, title and list fields from
 * the view. Clicks on the add button and the back icon go to the fragment's OnClick through
 * debouncing listeners. unbind undoes this once, nulling the fields and removing both listeners.
 */
package net.belrivo.cjr.android.customization.study;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;

public class StudyRemindFragment_ViewBinding implements Unbinder {
  private StudyRemindFragment target;

  private View viewAddRemind;

  private View viewBack;

  public StudyRemindFragment_ViewBinding(final StudyRemindFragment target, View source) {
    this.target = target;

    View view;
    // The add button is both a field and a click target, so one lookup serves both, and the view
    // is kept in viewAddRemind for unbind.
    view = Utils.findRequiredView(source, R.id.btn_add_remind, "field 'mBtnAddRemind' and method 'OnClick'");
    target.mBtnAddRemind = Utils.castView(view, R.id.btn_add_remind, "field 'mBtnAddRemind'", TextView.class);
    viewAddRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mRvRemindList = Utils.findRequiredViewAsType(source, R.id.rv_remind_list, "field 'mRvRemindList'", RecyclerView.class);
    // The back icon has no fragment field; it is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StudyRemindFragment target = this.target;
    // Calling unbind again throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAddRemind = null;
    target.mTitleView = null;
    target.mRvRemindList = null;

    viewAddRemind.setOnClickListener(null);
    viewAddRemind = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
