/*
 * Connects LiveInteractFragment's refresh layout, list, notice text, notice bar and document tip
 * card to their views by id. It also sends taps on the close-notice button to onViewClicked. Each
 * lookup fails at once if the view is absent or of another type. unbind nulls every bound field,
 * detaches the close-notice listener and throws if the bindings were already cleared, so it must
 * run at most once per binding.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;

public class LiveInteractFragment_ViewBinding implements Unbinder {
  private LiveInteractFragment target;

  private View closeNoticeView;

  public LiveInteractFragment_ViewBinding(final LiveInteractFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131232104, "field 'mRefreshLayout'", CustomRefreshLayout.class);
    target.mRvInteractList = Utils.findRequiredViewAsType(source, R.id.rv_interact_list, "field 'mRvInteractList'", RecyclerView.class);
    target.mTxtNotice = Utils.findRequiredViewAsType(source, R.id.txt_notice, "field 'mTxtNotice'", TextView.class);
    target.mClNotice = Utils.findRequiredViewAsType(source, R.id.cl_notice, "field 'mClNotice'", ConstraintLayout.class);
    target.mDocViewTips = Utils.findRequiredViewAsType(source, R.id.doc_view_tips, "field 'mDocViewTips'", CardView.class);
    // The close button has no field on the fragment; only its listener is bound, and
    // closeNoticeView is kept so that unbind can remove it.
    view = Utils.findRequiredView(source, R.id.btn_close_notice, "method 'onViewClicked'");
    closeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LiveInteractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the check above.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvInteractList = null;
    target.mTxtNotice = null;
    target.mClNotice = null;
    target.mDocViewTips = null;

    // Detaching the listener stops a late tap from reaching onViewClicked after the fragment's
    // fields are nulled.
    closeNoticeView.setOnClickListener(null);
    closeNoticeView = null;
  }
}
