/*
 * Looks up MasterFragment's views by id in the inflated layout, assigns its view fields and sends
 * clicks on the back, favorite, more and comment views to its onClick. Clicks pass through
 * debouncing listeners. Every view given a listener is kept in a field so that unbind can remove
 * the listener and clear the fragment's references.
 */
package net.belrivo.cjr.android.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.NavigationPlayerView;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class MasterFragment_ViewBinding implements Unbinder {
  private MasterFragment target;

  private View viewImageCollect;

  private View viewTextCommit;

  private View viewImageBack;

  private View viewImageMore;

  public MasterFragment_ViewBinding(final MasterFragment target, View source) {
    this.target = target;

    View view;
    // The "Required" lookups fail if the id is missing, using the quoted description in the
    // message.
    target.mNavigationPlayerView = Utils.findRequiredViewAsType(source, R.id.nv_master, "field 'mNavigationPlayerView'", NavigationPlayerView.class);
    // The favorite view is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.image_player_collect, "field 'mImageCollect' and method 'onClick'");
    target.mImageCollect = Utils.castView(view, R.id.image_player_collect, "field 'mImageCollect'", ImageView.class);
    viewImageCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.pager_slid_master, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_master, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.text_master_commit, "field 'mTextCommit' and method 'onClick'");
    target.mTextCommit = Utils.castView(view, R.id.text_master_commit, "field 'mTextCommit'", TextView.class);
    viewTextCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back and more views are click sources only; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.image_player_back, "method 'onClick'");
    viewImageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_player_more, "method 'onClick'");
    viewImageMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MasterFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationPlayerView = null;
    target.mImageCollect = null;
    target.mPagerSlidingTabStrip = null;
    target.mViewPager = null;
    target.mTextCommit = null;

    // Removing the listeners keeps the views from holding the fragment after unbind.
    viewImageCollect.setOnClickListener(null);
    viewImageCollect = null;
    viewTextCommit.setOnClickListener(null);
    viewTextCommit = null;
    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
    viewImageMore.setOnClickListener(null);
    viewImageMore = null;
  }
}
