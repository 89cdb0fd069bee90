/*
 * Shows bonus earnings: loadData asks the presenter for details, and showDetails binds money,
 * income and an accuracy gauge. It also keeps the withdraw rule and total for later. A
 * non-scrolling pager with a tab strip holds two BonusDetailsTypeFragment pages, income then
 * audit. An app bar listener swaps the back icon, title colour and status-bar icon style between
 * the expanded state and all others. The withdraw button opens WithdrawFragment with the stored
 * total and rule, but only after details have loaded.
 */
package net.belrivo.cjr.android.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.discover.bonus.BonusDetailPresenterImpl;
import net.belrivo.cjr.android.discover.bonus.DiscoverContract;
import net.belrivo.cjr.android.response.BonusDetailsData;
import net.ralmevio.android.utils.AppBarStateListener;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.NoScrollViewPager;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;
import net.belrivo.cjr.android.views.SemicircleProgressView;
import net.belrivo.cjr.android.withdraw.WithdrawFragment;

public class BonusDetailsFragment extends IBaseFragment<DiscoverContract.BonusDetailPresenter> implements DiscoverContract.BonusDetailView {
    @BindView(R.id.tab_strip_bonus_details)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.view_pager_bonus_details)
    NoScrollViewPager mViewPager;
    @BindView(R.id.arc_progress_bar_bonus_details)
    SemicircleProgressView mProgressView;
    @BindView(R.id.image_bonus_details_back)
    ImageView mImageBack;
    @BindView(R.id.text_bonus_details_title)
    TextView mTextTitle;
    @BindView(R.id.text_bonus_details_money)
    TextView mTextMoney;
    @BindView(R.id.text_bonus_details_income)
    TextView mTextIncome;
    @BindView(R.id.app_bar_layout_bonus_details)
    AppBarLayout mAppBarLayout;
    /**
     * Set by bindDetails; null until details arrive, which the withdraw click checks before
     * opening anything.
     */
    private BonusDetailsData.InfoBean.WithdrawRuleBean withdrawRule;
    private String withdrawTotal;
    /**
     * getPageTitle indexes this by pager position, so it needs one entry per page; both titles are
     * empty strings.
     */
    private String[] pageTitles = {"", ""};

    @Override
    protected void loadData() {
        presenter.loadDetails();
    }

    @Override
    protected void initView(View view) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Income is page 0 and audit page 1, matching the pageTitles indices.
        fragments.add(BonusDetailsTypeFragment.newInstance(BonusDetailsTypeFragment.TYPE_INCOME));
        fragments.add(BonusDetailsTypeFragment.newInstance(BonusDetailsTypeFragment.TYPE_AUDIT));
        // Uses the child fragment manager because the pages are nested inside this fragment.
        BonusDetailsPagerAdapter detailsPagerAdapter = new BonusDetailsPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(detailsPagerAdapter);
        mTabStrip.setViewPager(mViewPager);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded uses the white back icon and light status-bar icons; collapsed and
                // every other state use the dark back icon and dark icons.
                if (state == State.EXPANDED) {
                    mImageBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back_white));
                    mTextTitle.setTextColor(getResources().getColor(R.color.standardWhite));
                    StatusBarUtils.setLightIcons(getBaseActivity());
                } else if (state == State.COLLAPSED) {
                    mImageBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
                    mTextTitle.setTextColor(getResources().getColor(R.color.colorBlack2d));
                    StatusBarUtils.setDarkIcons(getBaseActivity());
                } else {
                    mImageBack.setImageDrawable(getResources().getDrawable(R.drawable.icon_back));
                    mTextTitle.setTextColor(getResources().getColor(R.color.colorBlack2d));
                    StatusBarUtils.setDarkIcons(getBaseActivity());
                }
            }
        });
    }

    @Override
    public void showDetails(BonusDetailsData detailsData) {
        // Null details are ignored and the previously shown values stay.
        if (detailsData != null) {
            bindDetails(detailsData);
        }
    }

    private void bindDetails(@NonNull BonusDetailsData details) {
        this.withdrawRule = details.info.withdraw_rule;
        this.withdrawTotal = details.info.withdraw_total;
        mTextMoney.setText(details.info.withdraw_total);
        mTextIncome.setText(details.info.total_income);
        // The last character is dropped before parsing, so a value like "85%" becomes 85 and the
        // gauge shows 85 out of 100.
        String percent = details.info.accuracy_rate;
        percent = percent.substring(0, percent.length() - 1);
        mProgressView.setProgress(StringUtils.safeParseInt(percent), 100);
    }

    @Override
    public void setPresenter(DiscoverContract.BonusDetailPresenter presenter) {
        // The argument is not used; a new BonusDetailPresenterImpl bound to this view becomes the
        // presenter.
        this.presenter = new BonusDetailPresenterImpl(this);
    }

    @OnClick({R.id.image_bonus_details_back, R.id.text_bonus_details_withdraw})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_bonus_details_back:
                exitHost();
                break;
            case R.id.text_bonus_details_withdraw:
                // The withdraw rule comes with the details; until they have loaded there is
                // nothing to open.
                if (withdrawRule == null) {
                    break;
                }
                // These keys carry the stored total and the rule's minimum, maximum and text to
                // WithdrawFragment.
                Bundle bundle = new Bundle();
                bundle.putString("withdraw_total", withdrawTotal);
                bundle.putString("withdraw_min_money", withdrawRule.min_money);
                bundle.putString("withdraw_max_money", withdrawRule.max_money);
                bundle.putString("withdraw_rule", withdrawRule.rules);
                NavigationUtils.openFragment(getBaseActivity(), WithdrawFragment.class.getName(), bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_bonus_details;
    }

    /**
     * Holds a fixed list of pages; titles come from the outer fragment's pageTitles by the same
     * position.
     */
    private class BonusDetailsPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;

        public BonusDetailsPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }
}
