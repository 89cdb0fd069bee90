/*
 * Hosts two FollowFansListFragment tabs for one user, follows first and fans second, in a
 * ViewPager tied to a tab strip. The user id comes from the "user_id" argument, and without
 * arguments no tabs are built. Selecting the fans tab calls SpUtils.setNewFansNum with "0". The
 * fragment enables the event bus before onCreate, and when a list posts an attention-change map it
 * refreshes the tab that is not currently shown.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.ralmevio.android.utils.SpUtils;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowFansPageFragment extends BaseFragment {

    @BindView(R.id.pager_tab)
    PagerSlidingTabStrip mPagerTab;
    @BindView(R.id.view_pager_follow_fans)
    ViewPager mViewPagerFollowFans;
    private List<String> titles = new ArrayList<>();
    private FollowFansListFragment followFragment;
    private FollowFansListFragment fansFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //是否开启eventbus,默认关闭
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_fans_page;
    }

    @Override
    protected void initView(View rootView) {
        // Without arguments nothing is built, and followFragment and fansFragment stay null.
        if (null == getArguments()) {
            return;
        }
        String userId = getArguments().getString("user_id");
        List<String> strings = new ArrayList<>();
        strings.add("关注");
        strings.add("粉丝");
        List<Fragment> fragmentList = new ArrayList<>();
        // Both children share the user id; their order here makes tab 0 the follow list and tab 1
        // the fans list, which onPageSelected and onEventMainThread rely on.
        followFragment = FollowFansListFragment.newInstance("followList", userId);
        fansFragment = FollowFansListFragment.newInstance("fanList", userId);
        fragmentList.add(followFragment);
        fragmentList.add(fansFragment);
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getChildFragmentManager(), fragmentList, strings);

        mViewPagerFollowFans.setAdapter(adapter);
        mPagerTab.setViewPager(mViewPagerFollowFans);

        mViewPagerFollowFans.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Index 1 is the fans tab, so viewing it stores "0".
                if (pos == 1) {
                    SpUtils.setNewFansNum(getBaseActivity(), "0");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


    @OnClick(R.id.image_back)
    public void onViewClicked() {
        exitHost();
    }

    /**
     * 收到关注或者取消关注列表更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HashMap<String, String> map) {
        String action = map.get("action");
        if (TextUtils.equals(action, "action_attention_status_change")) {
            // Reloads the list that is off screen: on tab 0 the fans list refreshes, on any other
            // tab the follow list does.
            if (mViewPagerFollowFans.getCurrentItem() == 0) {
                fansFragment.refreshList();
            } else {
                followFragment.refreshList();
            }
        }
    }


}
