/*
 * Home screen of the interactive class, with a banner carousel, a class address with a copy
 * button, and a two-tab pager of live previews and replays. initView sets the title, asks the
 * presenter for banner data and builds the pager. The presenter then calls showBanners, which
 * fills in the address and sets up the carousel. A banner tap goes through a login check before
 * the item's scheme is routed. The carousel is started in onResume and stopped in onPause.
 */
package net.belrivo.cjr.android.interact_class;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.interact_class.adapter.ClassHomeBannerHolder;
import net.belrivo.cjr.android.interact_class.presenter.BannerPresenter;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.interact_class.BannerData;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.LoginUtils;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

/**
 * 互动课堂首页（直播预告、精彩回放）
 */
public class InteractClassHomeFragment extends IBaseFragment<InteractClassContracts.BannerView>
        implements InteractClassContracts.BannerPresenter {
    /**
     * Carousel filled by showBanners; onResume and onPause start and stop its turning.
     */
    @BindView(R.id.home_banner)
    ConvenientBanner mHomeBanner;
    /**
     * Shows the class address or a fallback tip; the copy button copies whatever text it currently
     * shows.
     */
    @BindView(R.id.txt_class_address)
    TextView mTxtClassAddress;
    @BindView(R.id.pager_slid_class)
    PagerSlidingTabStrip mPagerSlidClass;
    @BindView(R.id.pager_class_home)
    ViewPager mPagerClassHome;
    @BindView(R.id.title_view)
    TextView mTitleView;


    @Override
    protected void initView(View view) {
        mTitleView.setText("小课堂");
        // Relies on the inherited presenter field, so setPresenter must have run before initView;
        // the result comes back through showBanners.
        presenter.loadBanner();
        initPager();
    }

    private void initPager() {
        // Tab order matters: index 0 is SubscribeFragment (直播预告) and index 1 is PlaybackFragment
        // (精彩回放), matching titleList and the check in onPageSelected.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        SubscribeFragment subscribeFragment = new SubscribeFragment();
        PlaybackFragment playbackFragment = new PlaybackFragment();
        fragmentList.add(subscribeFragment);
        fragmentList.add(playbackFragment);

        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("直播预告");
        titleList.add("精彩回放");
        BaseFragmentPageAdapter pageAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList, titleList);
        mPagerClassHome.setAdapter(pageAdapter);
        mPagerSlidClass.setViewPager(mPagerClassHome);
        mPagerClassHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the replay tab refreshes it every time; the preview tab gets no such
                // call.
                if (position == 1) {
                    playbackFragment.startRefresh();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact_class_home;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void showBanners(BannerData bannerData) {
        // A null result leaves both the address and the carousel untouched.
        if (bannerData == null) {
            return;
        }
        // A null or empty address falls back to the str_class_address_tip string.
        mTxtClassAddress.setText(TextUtils.isEmpty(bannerData.classAddress) ? getString(R.string.str_class_address_tip) : bannerData.classAddress);

        // With no banners the address is still set, but the carousel is never configured.
        if (bannerData.bannerList == null || bannerData.bannerList.size() <= 0) {
            return;
        }
        // The click listener uses the same captured list, so a click indexes the data the pages
        // were built from.
        final List<BannerItem> banners = bannerData.bannerList;
        mHomeBanner.setPages(new CBViewHolderCreator() {
            @Override
            public ClassHomeBannerHolder createHolder(View itemView) {
                return new ClassHomeBannerHolder(getContext(), itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, banners).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Out-of-range positions are ignored, as are null items and items with an empty
                // scheme.
                if (position >= banners.size()) {
                    return;
                }
                final BannerItem item = banners.get(position);
                if (item == null || TextUtils.isEmpty(item.scheme)) {
                    return;
                }
                // Routing happens inside afterLogin, so the scheme opens only if LoginUtils calls
                // back.
                LoginUtils.requireLogin(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        SchemeRouter.route(getContext(), item.scheme);
                    }
                });
            }
        });


        // Two or more banners get visible indicators and auto-turning. A single banner gets the
        // _null indicator drawables and has looping turned off, and turning is not started here.
        if (banners.size() > 1) {
            mHomeBanner
                    .setPageIndicator(new int[]{R.drawable.drawable_page_indicator,
                            R.drawable.drawable_page_indicator_focused})
                    .startTurning();
        } else {
            mHomeBanner
                    .setPageIndicator(new int[]{R.drawable.drawable_page_indicator_null,
                            R.drawable.drawable_page_indicator_focused_null})
                    .setCanLoop(false);
        }
    }


    /**
     * Builds a BannerPresenter bound to this fragment and stores it in the inherited presenter
     * field that initView uses.
     */
    @Override
    public void setPresenter(InteractClassContracts.BannerView bannerPresenter) {
        presenter = new BannerPresenter(this);
    }

    /**
     * One handler serves the copy button and the view with id 2131231575, and it chooses what to
     * do by the clicked view's id.
     */
    @OnClick({2131231575, R.id.btn_class_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_class_copy: {
                // Copies the text exactly as shown, which may be the fallback tip rather than an
                // address.
                ClipboardManager cm = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", mTxtClassAddress.getText().toString()));
                showToast("复制成功");
                break;
            }
            case 2131231575:
                exitHost();
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers the banner view not being bound; isTurning keeps a carousel that
        // is already running from being restarted.
        if (mHomeBanner != null && !mHomeBanner.isTurning()) {
            mHomeBanner.startTurning();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops turning only if the carousel is running, which mirrors the check in onResume.
        if (mHomeBanner != null && mHomeBanner.isTurning()) {
            mHomeBanner.stopTurning();
        }
    }
}
