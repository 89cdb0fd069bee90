package net.belrivo.cjr.android.customization.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.core.Controller;
import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.home.presenter.HomePresenter;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.customization.home.adapter.HomeListAdapter;
import net.belrivo.cjr.android.customization.search.HomeSearchFragment;
import net.belrivo.cjr.android.dialog.ClickListener;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.event.HideShadeEvent;
import net.belrivo.cjr.android.event.ShowShadeEvent;
import net.belrivo.cjr.android.medal.MedalListFragment;
import net.belrivo.cjr.android.mine.MessagePageFragment;
import net.belrivo.cjr.android.mine.SelectBrandFragment;
import net.belrivo.cjr.android.mine.dialog.MindMedalDialog;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.BrandSelect;
import net.belrivo.cjr.android.response.bean.HomeData;
import net.belrivo.cjr.android.response.bean.HomeLearnData;
import net.belrivo.cjr.android.response.bean.HomeModelItem;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.CourseIconView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends IBaseFragment<CustomizationContract.MainPagePresenter> implements OnItemChildClickListener, OnRefreshListener, OnRefreshLoadMoreListener, CustomizationContract.MainPageView {

    @BindView(R.id.img_home_top)
    ImageView mImgHomeTop;
    @BindView(R.id.img_home_logo)
    ImageView mImgHomeLogo;
    @BindView(R.id.txt_home_search)
    TextView mTxtHomeSearch;
    @BindView(R.id.ll_home_search)
    LinearLayout mLlHomeSearch;
    @BindView(R.id.rv_home_list)
    RecyclerView mRvHomeList;
    @BindView(R.id.home_refresh_layout)
    CustomRefreshLayout mHomeRefreshLayout;
    @BindView(R.id.img_unread_tips)
    ImageView mImgUnreadTips;
    @BindView(R.id.img_brand_tips)
    ImageView mImgBrandTips;

    private PagingParams pageState = new PagingParams();
    private String searchHint;
    private HomeListAdapter adapter;

    private List<HomeModelItem> homeModelList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mImgHomeLogo.getLayoutParams();
        params.topMargin = (int) (ScreenUtils2.getStatusBarHeight((Context) getBaseActivity()) + ScreenUtils2.dpToPx(10f));
        mImgHomeLogo.setLayoutParams(params);
        if (UserDataUtils.getUserDBData() != null && !TextUtils.isEmpty(UserDataUtils.getUserDBData().logo)) {
            GlideUtils.loadCenterCrop(getBaseActivity(), UserDataUtils.getUserDBData().logo, mImgHomeLogo);
        }
        QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
        initRecyclerView();
        reloadHomeData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void loadData() {

    }

    private boolean guideShowing = false;

    private void showGuide(boolean hasCourseList) {
        EventBus.getDefault().post(new HideShadeEvent());
        if (mRvHomeList != null && mRvHomeList.getViewTreeObserver() != null) {
            if (hasCourseList){
                // wait for the list to be laid out so the icon row can be highlighted
                mRvHomeList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        showListGuide();
                        if (mRvHomeList != null && mRvHomeList.getViewTreeObserver() != null) {
                            mRvHomeList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }else {
                guideShowing = com.app.hubert.guide.NewbieGuide.with(getBaseActivity()).setLabel("home_fragment").addGuidePage(
                        com.app.hubert.guide.model.GuidePage.newInstance().setEverywhereCancelable(true).addHighLight(mImgHomeLogo
                                , com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE, 40, 15, (com.app.hubert.guide.model.RelativeGuide) null)
                        .setLayoutRes(R.layout.guide_home_fragment, new int[0])
                        .setOnLayoutInflatedListener(new com.app.hubert.guide.listener.OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        EventBus.getDefault().post(new CheckCourseEvent());
                                        EventBus.getDefault().post(new ShowShadeEvent());
                                        controller.remove();
                                    }
                                });
                            }
                        })).show().isShowing();
            }

        }
    }

    private void showListGuide() {
        int padding1Dp = (int) ScreenUtils2.dpToPx(13f);
        int padding15Dp = (int) ScreenUtils2.dpToPx(10f);
        View view = adapter.getViewByPosition(1, R.id.home_icon_view);
        if (null != view) {
            guideShowing = com.app.hubert.guide.NewbieGuide.with(getBaseActivity()).setLabel("home_fragment_new").addGuidePage(
                    com.app.hubert.guide.model.GuidePage.newInstance().setEverywhereCancelable(true).addHighLight(mImgHomeLogo
                            , com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE, 40, 15, (com.app.hubert.guide.model.RelativeGuide) null)
                            .addHighLight(view
                                    , com.app.hubert.guide.model.HighLight.Shape.ROUND_RECTANGLE, 40, 0, padding1Dp, padding15Dp, padding1Dp, padding15Dp,
                                    new com.app.hubert.guide.model.RelativeGuide(R.layout.guide_home_fragment_2, Gravity.BOTTOM))
                    .setLayoutRes(R.layout.guide_home_fragment, new int[0])
                    .setOnLayoutInflatedListener(new com.app.hubert.guide.listener.OnLayoutInflatedListener() {
                        @Override
                        public void onLayoutInflated(View view, final Controller controller) {
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new CheckCourseEvent());
                                    EventBus.getDefault().post(new ShowShadeEvent());
                                    controller.remove();
                                }
                            });
                        }
                    })).show().isShowing();
        }
    }

    @Override
    public void setPresenter(CustomizationContract.MainPagePresenter mainPagePresenter) {
        presenter = new HomePresenter(this);
    }

    @OnClick({R.id.img_home_logo, R.id.ll_home_search, R.id.btn_home_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_home_logo:
                if (brandSelect != null && TextUtils.equals(brandSelect.hasMutliBrand, "1")) {
                    List<BrandItem> selectList = brandSelect.selectList;
                    BrandItem brandCurrent = brandSelect.brand_current;
                    if (selectList != null && selectList.size() > 0) {
                        ArrayList<BrandItem> brandList = new ArrayList<>();
                        fillBrandList(brandList, selectList, brandCurrent);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("brand_list", brandList);
                        NavigationUtils.openFragment(getBaseActivity(), SelectBrandFragment.class.getName(), bundle);
                    }
                }

                break;
            case R.id.ll_home_search:
                Bundle searchBundle = new Bundle();
                searchBundle.putString("hint_text", searchHint);
                NavigationUtils.openFragment(getBaseActivity(), HomeSearchFragment.class.getName(), searchBundle);
                break;
            case R.id.btn_home_msg:
                //跳转站内消息页面
                NavigationUtils.openFragment(getBaseActivity(), MessagePageFragment.class.getName());
                break;

        }
    }

    private void fillBrandList(ArrayList<BrandItem> brandList, List<BrandItem> selectList, BrandItem brandCurrent) {
        if (brandCurrent != null) {
            String currentBrandId = brandCurrent.brandId;
            for (BrandItem brandItem : selectList) {
                if (brandItem != null) {
                    brandItem.isCurrent = TextUtils.equals(brandItem.brandId, currentBrandId);
                }
                brandList.add(brandItem);
            }
        }
    }

    private void initRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getBaseActivity(), 2);
        adapter = new HomeListAdapter(null);
        mRvHomeList.setLayoutManager(gridLayoutManager);
        mRvHomeList.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                HomeItem homeItem = (HomeItem) adapter.getItem(position);
                // type 5 items sit two in a row
                if (homeItem != null && homeItem.getItemType() == 5) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        mHomeRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    private BrandSelect brandSelect;

    @Override
    public void showHome(HomeData homeData) {
        stopRefresh(true);
        if (homeData != null && !TextUtils.isEmpty(homeData.searchHint)) {
            searchHint = homeData.searchHint;
        } else {
            searchHint = getString(R.string.str_course_search_hint);
        }
        mTxtHomeSearch.setText(searchHint);
        boolean hasCourseList = false;
        if (homeData != null) {
            this.brandSelect = homeData.brandOptions;
            if (brandSelect != null) {
                String hasMutliBrand = brandSelect.hasMutliBrand;
                List<BrandItem> selectList = brandSelect.selectList;
                if (TextUtils.equals(hasMutliBrand, "1") && selectList != null && selectList.size() > 0) {
                    mImgBrandTips.setVisibility(View.VISIBLE);
                } else {
                    mImgBrandTips.setVisibility(View.INVISIBLE);
                }
            }
        }
        if (homeData != null && homeData.homeList != null && homeData.homeList.size() > 0) {

            homeModelList = homeData.homeList;
            for (HomeModelItem item : homeModelList) {
                if (item != null) {
                    String displayType = item.displayType;
                    String modelName = item.modelName;
                    List<ModelItem> modelList = item.modelList;
                    if (modelList != null && modelList.size() > 0) {
                        if (TextUtils.equals(displayType, "1")) {//banner
                            List<BannerItem> bannerList = new ArrayList<>();
                            for (ModelItem modelItem : modelList) {
                                if (modelItem != null) {
                                    BannerItem bannerItem = new BannerItem();
                                    bannerItem.bannerImg = modelItem.itemUrl;
                                    bannerItem.scheme = modelItem.scheme;
                                    bannerList.add(bannerItem);
                                }
                            }
                            HomeItem bannerItem = new HomeItem(1, bannerList);
                            adapter.addData(bannerItem);
                        } else if (TextUtils.equals(displayType, "2")) {//icon
                            ArrayList<CourseIconView.CourseIconItem> courseIconList = new ArrayList<>();
                            for (ModelItem modelItem : modelList) {
                                if (modelItem != null) {
                                    CourseIconView.CourseIconItem courseIconItem = new CourseIconView.CourseIconItem(modelItem.itemTitle, modelItem.itemUrl, modelItem.itemId, modelItem.scheme);
                                    courseIconList.add(courseIconItem);
                                }
                            }
                            HomeItem courseIconItem = new HomeItem(2, courseIconList);
                            adapter.addData(courseIconItem);
                            hasCourseList = true;
                        } else if (TextUtils.equals(displayType, "5")) {
                            if (!TextUtils.isEmpty(modelName)) {
                                HomeItem courseLiveTitle = new HomeItem(6, modelName);
                                adapter.addData(courseLiveTitle);
                            }
                            for (ModelItem modelItem : modelList) {
                                if (modelItem != null) {
                                    HomeItem courseLiveItem = new HomeItem(3, modelItem);
                                    adapter.addData(courseLiveItem);
                                }
                            }
                        } else if (TextUtils.equals(displayType, "4")) {
                            if (!TextUtils.isEmpty(modelName)) {
                                HomeItem courseRecommendTitle = new HomeItem(6, modelName);
                                adapter.addData(courseRecommendTitle);
                            }
                            for (ModelItem modelItem : modelList) {
                                if (modelItem != null) {
                                    HomeItem recommendCourseItem = new HomeItem(4, modelItem);
                                    adapter.addData(recommendCourseItem);
                                }
                            }
                        } else if (TextUtils.equals(displayType, "3")) {
                            if (!TextUtils.isEmpty(modelName)) {
                                HomeItem courseTitle = new HomeItem(6, modelName);
                                adapter.addData(courseTitle);
                            }
                            for (ModelItem modelItem : modelList) {
                                if (modelItem != null) {
                                    modelItem.isLeft = (modelList.indexOf(modelItem) % 2) == 0;
                                    HomeItem courseItem = new HomeItem(5, modelItem);
                                    adapter.addData(courseItem);
                                }
                            }
                        } else if (TextUtils.equals(displayType, "6")) {
                            for (ModelItem modelItem : modelList) {
                                HomeItem bottomIcon = new HomeItem(7, modelItem);
                                adapter.addData(bottomIcon);
                            }
                        } else if (TextUtils.equals(displayType, "7")) {
                            HomeItem largeBottomIcon = new HomeItem(8, modelList, item.rollTime);
                            adapter.addData(largeBottomIcon);
                        } else if (TextUtils.equals(displayType, "8")) {
                            HomeItem pushMsgItem = new HomeItem(9, modelList, "");
                            adapter.addData(pushMsgItem);
                        }
                    }
                }
            }
        }
        presenter.loadMainPage(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        showGuide(hasCourseList);

    }

    @Override
    public void cancelMainPage() {
        stopRefresh(false);
    }

    @Override
    public void showHomeLearn(HomeLearnData homeData) {
        if (homeData != null && homeData.homeList != null && homeData.homeList.size() > 0) {
            if (pageState.page == 1) {
                HomeItem title = new HomeItem(6, "大家都在学");
                adapter.addData(title);
            }
            List<ModelItem> homeList = homeData.homeList;
            for (ModelItem homeListResult : homeList) {
                HomeItem item = new HomeItem(3, homeListResult);
                adapter.addData(item);
            }
            if (homeList.size() < pageState.pageSize) {
                pageState.noMoreData = true;
                mHomeRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mHomeRefreshLayout.finishLoadMore();
            }
        } else {
            if (homeModelList != null && adapter.getItemCount() >= homeModelList.size()) {
                pageState.noMoreData = true;
                mHomeRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showError() {
        mHomeRefreshLayout.finishLoadMore();
    }

    //解析小红点数据
    @Override
    public void showRedDot(RedDotData redData) {
        if (redData != null) {
            int sysNum = StringUtils.safeParseInt(redData.system);
            int fansNum = StringUtils.safeParseInt(redData.fans);
            int totalNum = StringUtils.safeParseInt(redData.totalUnreadNum);
            if (sysNum > 0) {
                SpUtils.setUnreadNum(getContext(), String.valueOf(sysNum));
            }
            if (fansNum > 0) {
                SpUtils.setNewFansNum(getBaseActivity(), String.valueOf(fansNum));
            }
            mImgUnreadTips.setVisibility(totalNum > 0 ? View.VISIBLE : View.GONE);
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "action_unread_num_msg");
            map.put("unread_num", String.valueOf(totalNum));
            EventBus.getDefault().post(map);

            if (redData.medal != null && !TextUtils.isEmpty(redData.medal.getMedalIcon())
                    && medalDialog == null) {
                medalDialog = DialogManager.getInstance().showMindMedalDialog(getChildFragmentManager(), redData.medal, new ClickListener() {
                    @Override
                    public void onClick() {
                        final Bundle bundle = new Bundle();
                        bundle.putString("user_id", UserDataUtils.getUid());
                        LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                            @Override
                            public void afterLogin() {
                                NavigationUtils.openFragment(getBaseActivity(), MedalListFragment.class.getName(), bundle);
                            }
                        });
                    }
                });
            }
        }
    }


    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        reloadHomeData();
    }

    private void reloadHomeData() {
        pageState.refreshing = true;
        pageState.noMoreData = false;
        adapter.setAutoPlay(false);
        pageState.page = 1;
        pageState.pageSize = 10;
        presenter.refreshMainPage();
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (pageState.noMoreData) {
            mHomeRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageState.page++;
            presenter.loadMainPage(String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    private void stopRefresh(boolean needCancelData) {
        if (pageState.refreshing) {
            pageState.refreshing = false;
            mHomeRefreshLayout.finishRefresh();
            mHomeRefreshLayout.setEnableLoadMore(true);
            if (needCancelData) {
                adapter.setNewData(null);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            presenter.cancelMainPage();
        }
        adapter.setAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.setAutoPlay(false);
        medalDialog = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null && !guideShowing) {
            HomeItem item = (HomeItem) adapter.getItem(position);
            if (item == null) {
                return;
            }
            ModelItem modelItem = item.getItem();
            if (modelItem != null) {
                if (view.getId() == R.id.cl_home_recommend_root
                        || view.getId() == R.id.cl_home_course_root) {

                    final Bundle bundle = new Bundle();
                    bundle.putString("course_id", modelItem.courseId);
                    NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(), bundle);
                } else if (view.getId() == R.id.cl_home_live_root
                        || view.getId() == R.id.img_home_ad) {
                    //跳转
                    SchemeRouter.route(getBaseActivity(), modelItem.scheme);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.cancelMainPage();
            QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
        } else {
            medalDialog = null;
        }
    }

    private MindMedalDialog medalDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        if (map.containsKey("action")) {
            String action = map.get("action");
            if (TextUtils.equals(action, "action_login_success")) {
                //登录成功重新刷新数据
                pageState.refreshing = true;
                pageState.noMoreData = false;
                adapter.setAutoPlay(false);
                pageState.page = 1;
                pageState.pageSize = 10;
                presenter.refreshMainPage();
                presenter.cancelMainPage();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent event) {
        guideShowing = false;
    }
}
