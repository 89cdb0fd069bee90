/*
 * ButterKnife binding for LivePlaybackListFragment. The constructor looks up each annotated view
 * in the inflated layout and assigns it to the fragment's fields, throwing if a required view is
 * missing or has the wrong type. It also routes clicks on the classify icon to onClick through a
 * debouncing listener. unbind reverses this by nulling the fields and removing the listener, and
 * may run only once.
 */
package net.belrivo.cjr.android.live;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.CommonEmptyView;
import net.belrivo.cjr.android.views.NoAnimationViewPager;

public class LivePlaybackListFragment_ViewBinding implements Unbinder {
  private LivePlaybackListFragment target;

  /**
   * Kept only so unbind can remove the click listener set here.
   */
  private View viewIvClassify;

  public LivePlaybackListFragment_ViewBinding(final LivePlaybackListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mAnchorLine = Utils.findRequiredView(source, R.id.anchor_line, "field 'mAnchorLine'");
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tab_play_back_category, "field 'mTableLayout'", TabLayout.class);
    target.mLivePager = Utils.findRequiredViewAsType(source, R.id.live_page, "field 'mLivePager'", NoAnimationViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_classify, "field 'mIvClassify' and method 'onClick'");
    target.mIvClassify = Utils.castView(view, R.id.iv_classify, "field 'mIvClassify'", ImageView.class);
    viewIvClassify = view;
    // The debouncing listener ignores further clicks until the main thread has run a posted
    // re-enable, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_playback, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyview, "field 'mEmptyView'", CommonEmptyView.class);
  }

  @Override
  public void unbind() {
    LivePlaybackListFragment target = this.target;
    // A second unbind throws here, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnchorLine = null;
    target.mTableLayout = null;
    target.mLivePager = null;
    target.mIvClassify = null;
    target.mConstraintLayout = null;
    target.mEmptyView = null;

    viewIvClassify.setOnClickListener(null);
    viewIvClassify = null;
  }
}
