/*
 * Builds the ranking home screen. initView asks the presenter for rank options. showRankOptions
 * then takes the returned cycle list and type list, picks a default cycle, and creates one
 * RankingListFragment per type inside a ViewPager with a tab strip. Tapping the cycle button opens
 * a popup built from the cycle list; picking an entry stores its value in selectedCycle and tells
 * every list fragment to reload for that cycle. Personal rank data arrives as EventBus maps in
 * onEvent, is kept per type in rankItemMap, and drives the mine card for whichever page is
 * showing. selectedCycle and cycleChosen are shared by these paths, so a user's pick survives
 * later option loads.
 */
package net.belrivo.cjr.android.customization.study.rank;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragmentPageAdapter;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.response.bean.rank.OptionItemBean;
import net.belrivo.cjr.android.response.bean.rank.RankItemBean;
import net.belrivo.cjr.android.response.bean.rank.RankOptionData;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜首页
 */
public class RankingHomePage extends IBaseFragment<CustomizationContract.RankOptionPresenter>
        implements CustomizationContract.RankOptionView {

    /**
     * 周期列表
     */
    private List<OptionItemBean> cycleOptions;
    /**
     * Recreated on every tap of the cycle button by showCyclePopup; the row listeners dismiss
     * whichever instance was created last.
     */
    private PopupWindow cyclePopup;
    /**
     * 类型名称，作为标签标题
     */
    private List<String> typeNames = new ArrayList<>();
    /**
     * 类型的值，用于创建各排行榜页面
     */
    private List<String> typeValues = new ArrayList<>();
    /**
     * Built by setupViewPager in typeValues order, skipping empty values; refreshRankLists walks
     * it to push a new cycle value to each page.
     */
    private List<Fragment> rankFragments;

    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.rank_page)
    ViewPager mPagerRank;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.img_back)
    ImageView mImgBack;

    /**
     * Holds the cycle's value rather than its display name; it is passed to new list fragments and
     * to refreshByCycle.
     */
    private String selectedCycle;
    /**
     * Becomes true once the user picks a cycle in the popup; after that, reloading options or
     * rebuilding the popup no longer resets selectedCycle to the first cycle.
     */
    private boolean cycleChosen = false;
    @BindView(R.id.btn_choose_data)
    TextView mBtnChooseCycle;

    /**
     * 我的
     */
    @BindView(R.id.cl_rank_mine)
    ConstraintLayout mClRankMine;
    @BindView(R.id.txt_rank_num)
    TextView mTxtRankMineNum;
    @BindView(R.id.img_avatar)
    ImageView mImgRankMineAvatar;
    @BindView(R.id.txt_nickname)
    TextView mTxtMineName;
    @BindView(R.id.txt_study_duration)
    TextView mTxtStudyDuration;
    @BindView(R.id.txt_study_duration_tips)
    TextView mTxtStudyDurationTips;

    /**
     * 每个排行类型的个人数据，以类型的值为键
     */
    private HashMap<String, RankItemBean> rankItemMap = new HashMap<>();
    /**
     * 排行周期
     */
    LinearLayout cycleContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers for the rank events (onEvent) that the ranking pages post.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View root) {
        mTitleView.setText("排行榜");
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.standardWhite));
        mImgBack.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_player_back));
        // Nothing is built until the options come back through showRankOptions, which creates the
        // pages.
        presenter.loadRankOptions();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showRankOptions(RankOptionData option) {
        if (option == null) {
            return;
        }
        // Personal data kept from earlier pages is dropped on every options load.
        rankItemMap.clear();
        cycleOptions = option.cycleList;
        if (cycleOptions != null && cycleOptions.size() > 0) {
            // Example: with cycles week and month and no user pick, selectedCycle becomes week's
            // value; if the user had already picked month, it stays.
            if (!cycleChosen) {
                selectedCycle = cycleOptions.get(0).value;
            }
        }
        // A null or empty type list leaves the existing tabs and pages untouched; otherwise the
        // name and value lists are rebuilt side by side, skipping null entries.
        if (option.typeList != null && option.typeList.size() > 0) {
            typeNames.clear();
            typeValues.clear();
            for (OptionItemBean item : option.typeList) {
                if (item == null) {
                    continue;
                }
                typeNames.add(item.name);
                typeValues.add(item.value);
            }
            setupViewPager();
        }
    }

    private void buildCycleOptions() {
        if (cycleOptions == null || cycleOptions.size() <= 0) {
            return;
        }
        cycleContainer.removeAllViews();
        for (OptionItemBean item : cycleOptions) {
            if (item == null) {
                continue;
            }
            // indexOf finds the item's position again to decide whether it is the first. If the
            // first entry is null, no later item is at index 0, so no default is taken here.
            int indexOfCycleItem = cycleOptions.indexOf(item);
            if (indexOfCycleItem == 0 && !cycleChosen) {
                selectedCycle = item.value;
                mBtnChooseCycle.setText(item.name);
            }
            // Cycles without a name get no row, since selectCycle matches by name. This check
            // comes after the default step, so a nameless first cycle can still become the
            // default.
            if (TextUtils.isEmpty(item.name)) {
                continue;
            }
            TextView cycleView = new TextView(getContext());
            cycleView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack4));
            cycleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            cycleView.setEllipsize(TextUtils.TruncateAt.END);
            cycleView.setLines(1);
            //宽width，身高height
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);

            params.topMargin = (int) ScreenUtils2.dpToPx(11);
            params.bottomMargin = (int) ScreenUtils2.dpToPx(11);
            params.leftMargin = (int) ScreenUtils2.dpToPx(14);
            params.rightMargin = (int) ScreenUtils2.dpToPx(14);

            cycleView.setText(item.name);
            cycleContainer.addView(cycleView, params);

            // A row click maps the shown name back to a value through selectCycle, updates the
            // button label, closes the popup and reloads every page for the new cycle.
            cycleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cycleChosen = true;
                    String chooseCycleName = cycleView.getText().toString();
                    selectCycle(chooseCycleName);
                    mBtnChooseCycle.setText(chooseCycleName);
                    cyclePopup.dismiss();
                    refreshRankLists();
                }
            });

        }
    }

    /**
     * 刷新排行榜
     */
    private void refreshRankLists() {
        // The mine card is hidden here; a later onEvent or page change can show it again.
        mClRankMine.setVisibility(View.GONE);
        // Jumps back to the first tab before the pages reload.
        mPagerRank.setCurrentItem(0);
        mTabStrip.notifyDataSetChanged();

        if (rankFragments == null || rankFragments.size() <= 0) {
            return;
        }
        // Only RankingListFragment pages get the new cycle value; other fragment types in the list
        // are left alone.
        for (Fragment fragment : rankFragments) {
            if (fragment instanceof RankingListFragment) {
                ((RankingListFragment) fragment).refreshByCycle(selectedCycle);
            }
        }
    }

    private void selectCycle(String cycleName) {
        if (cycleOptions == null || cycleOptions.size() <= 0) {
            return;
        }
        // Matches by display name and stops at the first match, so if two cycles share a name the
        // first one's value wins. If no name matches, selectedCycle keeps its old value.
        for (OptionItemBean item : cycleOptions) {
            if (item == null) {
                continue;
            }
            if (TextUtils.equals(item.name, cycleName)) {
                selectedCycle = item.value;
                break;
            }
        }
    }

    /**
     * 设置排行榜页面
     */
    private void setupViewPager() {
        // A fresh fragment list and adapter replace the old pages each time options load.
        rankFragments = new ArrayList<>();
        if (typeValues != null && typeValues.size() > 0) {
            for (String id : typeValues) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }
                // Each page starts with the cycle current at creation time; later changes reach it
                // only through refreshByCycle.
                RankingListFragment fragment = RankingListFragment.newInstance(id, selectedCycle);
                rankFragments.add(fragment);
            }
        }
        BaseFragmentPageAdapter pagerAdapter = new BaseFragmentPageAdapter(getChildFragmentManager(),
                rankFragments, typeNames);
        mPagerRank.setAdapter(pagerAdapter);
        mTabStrip.setViewPager(mPagerRank);
        // Keeps up to two pages on each side of the current one alive, so with three or fewer
        // types no page is destroyed while swiping.
        mPagerRank.setOffscreenPageLimit(2);
        mPagerRank.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs shows the card for the new page's type, using the data in
                // rankItemMap.
                updateMineCard(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 个人数据
     *
     * @param position 页面位置
     */
    private void updateMineCard(int position) {
        // Returns without touching the card when no personal data has arrived yet or the position
        // is out of range, so the card keeps its current visibility.
        if (typeValues == null || position >= typeValues.size() || rankItemMap.size() <= 0) {
            return;
        }
        String typeValue = typeValues.get(position);
        if (TextUtils.isEmpty(typeValue)) {
            return;
        }
        RankItemBean item = rankItemMap.get(typeValue);
        // The card is shown only when the stored isHit is exactly "0"; a missing entry or any
        // other value hides it.
        if (item == null || !TextUtils.equals(item.isHit, "0")) {
            mClRankMine.setVisibility(View.GONE);
            return;
        }
        mClRankMine.setVisibility(View.VISIBLE);
        // Name and avatar come from the locally stored user record; when there is none, these
        // views keep their previous content.
        if (UserDataUtils.getUserDBData() != null) {
            mTxtMineName.setText(UserDataUtils.getUserDBData().nickName);
            GlideUtils.loadCircle(getContext(), R.mipmap.icon_circle_small_hold,
                    UserDataUtils.getUserDBData().avatar, mImgRankMineAvatar);
        }
        // Example: rank "12" with duration "45" shows 12, 45 and the minute label. Rank "0", or
        // text that does not parse to a positive number, shows "- -" and the 未学习 label, as does a
        // positive rank with duration "0".
        mTxtRankMineNum.setText(StringUtils.safeParseInt(item.rank) > 0 ? item.rank : "- -");
        if (StringUtils.safeParseInt(item.rank) > 0 && StringUtils.safeParseInt(item.duration) > 0) {
            mTxtStudyDuration.setText(item.duration);
            mTxtStudyDurationTips.setText(getString(R.string.str_minute));
        } else {
            mTxtStudyDurationTips.setText("未学习");
        }
    }


    @Override
    public void setPresenter(CustomizationContract.RankOptionPresenter presenter) {
        // The passed presenter is ignored, and this view always builds its own RankingOptionPresenter
        // bound to itself.
        this.presenter = new RankingOptionPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_home;
    }

    @OnClick({R.id.img_back, R.id.btn_choose_data})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                exitHost();
                break;
            case R.id.btn_choose_data:
                showCyclePopup(mBtnChooseCycle);
                break;
            default:
                break;
        }
    }

    /**
     * 接收排行榜的个人数据
     *
     * @param rankEvent 个人数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> rankEvent) {
        // Events without an action key, or with any action other than action_rank_action, are
        // ignored.
        if (rankEvent == null || !rankEvent.containsKey("action")) {
            return;
        }
        String action = rankEvent.get("action");
        if (TextUtils.equals(action, "action_rank_action")) {
            String rank = rankEvent.get("rank");
            String is_hit = rankEvent.get("is_hit");
            String duration = rankEvent.get("duration");
            // The value entry names the rank type and is the key updateMineCard looks up; a second
            // event for the same type replaces the first.
            String rankType = rankEvent.get("value");
            RankItemBean item = new RankItemBean();
            item.duration = duration;
            item.rank = rank;
            item.isHit = is_hit;
            // Data for a type other than the current page is only stored here and is shown once
            // that page is selected.
            rankItemMap.put(rankType, item);
            //调用更新方法
            updateMineCard(mPagerRank.getCurrentItem());
        }
    }

    /**
     * 显示排行的时间周期
     */
    private void showCyclePopup(View button) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_rank_cycle, null);
        // cycleContainer must point at the new popup's container before buildCycleOptions fills
        // it. cyclePopup is assigned only after the rows are built, which works because the row
        // listeners read it only when clicked, once the popup is showing.
        cycleContainer = contentView.findViewById(R.id.ll_rank_cycle);
        buildCycleOptions();
        //创建并显示popWindow
        cyclePopup = new PopupWindow(contentView,
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT, true);
        cyclePopup.setTouchable(true);
        cyclePopup.showAsDropDown(button);
    }

}
