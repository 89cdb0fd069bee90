/*
 * Binds RankingHomePage's view fields and click handling to an inflated layout. The constructor
 * looks up each view by id, checks its type, stores it in the target's field, and gives the back
 * and cycle buttons listeners that forward to target.onClick. unbind reverses this by clearing the
 * fields and listeners, and may run only once per binding.
 */
package net.belrivo.cjr.android.customization.study.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

public class RankingHomePage_ViewBinding implements Unbinder {
  private RankingHomePage target;

  /**
   * Kept so unbind can detach the click listener from this same view.
   */
  private View viewImgBack;

  private View viewBtnChooseCycle;

  public RankingHomePage_ViewBinding(final RankingHomePage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.tab_strip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
    target.mPagerRank = Utils.findRequiredViewAsType(source, R.id.rank_page, "field 'mPagerRank'", ViewPager.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    // This view backs both a field and the onClick method, so it is looked up once as a plain View
    // and then cast.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    viewImgBack = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_choose_data, "field 'mBtnChooseCycle' and method 'onClick'");
    target.mBtnChooseCycle = Utils.castView(view, R.id.btn_choose_data, "field 'mBtnChooseCycle'", TextView.class);
    viewBtnChooseCycle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mClRankMine = Utils.findRequiredViewAsType(source, R.id.cl_rank_mine, "field 'mClRankMine'", ConstraintLayout.class);
    target.mTxtRankMineNum = Utils.findRequiredViewAsType(source, R.id.txt_rank_num, "field 'mTxtRankMineNum'", TextView.class);
    target.mImgRankMineAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgRankMineAvatar'", ImageView.class);
    target.mTxtMineName = Utils.findRequiredViewAsType(source, R.id.txt_nickname, "field 'mTxtMineName'", TextView.class);
    target.mTxtStudyDuration = Utils.findRequiredViewAsType(source, R.id.txt_study_duration, "field 'mTxtStudyDuration'", TextView.class);
    target.mTxtStudyDurationTips = Utils.findRequiredViewAsType(source, R.id.txt_study_duration_tips, "field 'mTxtStudyDurationTips'", TextView.class);
  }

  @Override
  public void unbind() {
    RankingHomePage target = this.target;
    // A second unbind throws, because target was already set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabStrip = null;
    target.mPagerRank = null;
    target.mTitleView = null;
    target.mImgBack = null;
    target.mBtnChooseCycle = null;
    target.mClRankMine = null;
    target.mTxtRankMineNum = null;
    target.mImgRankMineAvatar = null;
    target.mTxtMineName = null;
    target.mTxtStudyDuration = null;
    target.mTxtStudyDurationTips = null;

    // Removing the listeners drops the anonymous classes that still hold a reference to the
    // target.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBtnChooseCycle.setOnClickListener(null);
    viewBtnChooseCycle = null;
  }
}
