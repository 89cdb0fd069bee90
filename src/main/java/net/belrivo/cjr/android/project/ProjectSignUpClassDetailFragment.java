/*
 * Shows one class's detail page and lets the user sign up for it or cancel. loadData reads the
 * class id from the arguments and asks the presenter for the detail. The presenter answers through
 * the view callbacks below, which append typed items to one RecyclerView adapter and set the
 * bottom sign-up button. When the class status is "0", the sign-up list is requested page by page
 * starting at page 1, with later pages coming from the refresh layout's load-more callback, and
 * all of these share pageState. Signing up or cancelling changes the local signed count, rebuilds
 * adapter item 0 and posts a ClassRefreshEvent. The app bar's scroll offset switches the icons,
 * the title and the status-bar icon style.
 */
package net.belrivo.cjr.android.project;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.utils.GlideUtils;
import com.zenlenix.weight.CustomRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.event.CheckCourseEvent;
import net.belrivo.cjr.android.event.ClassRefreshEvent;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.discover.CustomScanActivity;
import net.belrivo.cjr.android.project.adapter.ClassDetailAdapter;
import net.belrivo.cjr.android.project.classlist.ClassDetailPresenterImpl;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.project.entity.ClassDetailItem;
import net.belrivo.cjr.android.response.bean.project.ClassDetailBasicBean;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpSuccessBean;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.DisplayUtils;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StatusBarUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectSignUpClassDetailFragment extends IBaseFragment<ProjectContract.ClassDetailPresenter>
        implements ProjectContract.ClassDetailView {

    @BindView(R.id.swipe_refresh_class_detail_list)
    CustomRefreshLayout refreshLayout;
    @BindView(R.id.appBar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.image_class_detail_back)
    ImageView mImageBack;
    @BindView(R.id.image_class_detail_scan)
    ImageView mIvScan;
    @BindView(R.id.image_sign_up_detail_bg)
    ImageView mSignUpImg;
    @BindView(R.id.cl_title)
    ConstraintLayout mClTitle;
    @BindView(R.id.ry_class_detail)
    RecyclerView mRyDetail;
    @BindView(R.id.text_class_detail_sign_up)
    TextView mTvSign;
    @BindView(R.id.ll_bottom_sign)
    LinearLayout mLlBottomSign;
    @BindView(R.id.cl_top)
    CoordinatorLayout mClTop;
    @BindView(R.id.tv_detail_title)
    TextView mTvTitle;

    private ClassDetailAdapter adapter;
    /**
     * Paging state shared by three places: showClassDetail resets it to page 1, the load-more
     * listener increments page, and showClassSignUpList sets noMoreData.
     */
    private final PagingParams pageState = new PagingParams();
    /**
     * 班级id
     */
    private String classId;
    /**
     * Kept from showClassDetail so that sign-up and cancel can change its signed count and rebuild
     * item 0. Both of those callbacks need showClassDetail to have run with a non-null model
     * first.
     */
    public ClassDetailBasicBean basicBean;
    /**
     * 扫码功能
     */
    private boolean scanEnabled;

    /**
     * Signed count held as a string. Sign-up and cancel parse it with safeParseInt, add or
     * subtract one and store it back, so "12" becomes "13" after a sign-up.
     */
    private String signedNum;
    /**
     * Remaining places, computed once in showClassDetail as maxLimit minus signedNum. For example,
     * "30" and "12" give 18. Later sign-ups and cancels do not change it.
     */
    private int surplusNum;
    /**
     * Taken from the detail model and replaced by the sign-up response when that response is
     * non-null. It is sent along with the cancel reason.
     */
    private String dispatchId;
    public boolean signedUp;
    public String signStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project_sign_up_class_detail;
    }

    @Override
    public void setPresenter(ProjectContract.ClassDetailPresenter mPresenter) {
        // Builds its own ClassDetailPresenterImpl bound to this view and does not use the argument
        // it is passed.
        presenter = new ClassDetailPresenterImpl(this);
    }

    @Override
    protected void loadData() {
        // If there are no arguments or no "class_id" key, classId stays null and is still passed
        // to the presenter.
        if (getArguments() != null) {
            if (getArguments().containsKey("class_id")) {
                classId = getArguments().getString("class_id");
            }
        }
        presenter.loadClassDetail(classId);
    }

    @Override
    protected void initView(View view) {
        initAppBarListener();
        initRecyclerView();
        //标题的高度
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ScreenUtils2.dpToPx(40.0F)
        );
        // A top margin equal to the status-bar height puts the 40 dp title bar just below the
        // status bar.
        lp.topMargin = ScreenUtils2.getStatusBarHeight(getBaseActivity());
        mClTitle.setLayoutParams(lp);

        //设置上下拉监听
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is never enabled here. Load-more stays off until showClassSignUpList
        // receives a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once a short or empty page has set noMoreData, any further pull only shows the
                // no-more-data footer.
                if (pageState.noMoreData) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page number goes up before the request is made. showClassSignUpList checks
                // for page 1 to decide whether to add its header item.
                pageState.page++;
                presenter.loadClassSignUpList(classId, String.valueOf(pageState.page),
                        String.valueOf(pageState.pageSize));
            }
        });
    }

    @OnClick(value = {R.id.image_class_detail_back, R.id.image_class_detail_scan,
            R.id.text_class_detail_sign_up})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_class_detail_back:
                exitHost();
                break;
            case R.id.image_class_detail_scan:
                // Scanning does nothing until showClassDetail has received a non-null model.
                if (!scanEnabled) {
                    return;
                }
                // The scanner activity opens only once the user is logged in.
                LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        NavigationUtils.startActivity(getBaseActivity(), CustomScanActivity.class);
                    }
                });
                break;
            case R.id.text_class_detail_sign_up://报名
                // The action depends on the button's current label. The sign-up label requests a
                // sign-up. The cancel label opens a dialog, and the reason chosen there goes to
                // cancelSignUpWithReason.
                if (mTvSign.getText().toString().contains("我要报名")) {
                    presenter.loadSignUpSuccess(classId);
                } else if (mTvSign.getText().toString().contains("取消报名")) {
                    DialogManager.getInstance().showClassSignCancelDialog(
                            getChildFragmentManager(), ProjectSignUpClassDetailFragment.this::cancelSignUpWithReason);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交取消报名的原因
     */
    private void cancelSignUpWithReason(String data) {
        // dispatchId comes either from the detail model or from the latest sign-up response,
        // whichever was set last.
        presenter.submitDispatchRemark(dispatchId, data);
    }

    /**
     * 显示班级详情
     */
    @Override
    public void showClassDetail(ClassDetailModel model, ClassDetailBasicBean basicBean) {
        // A null model leaves the list empty and keeps scanning disabled.
        if (model == null) {
            return;
        }
        this.basicBean = basicBean;
        scanEnabled = true;
        signedNum = model.getSignedNum();
        //剩余名额
        surplusNum = StringUtils.safeParseInt(model.getMaxLimit())
                - StringUtils.safeParseInt(model.getSignedNum());
        GlideUtils.loadIfViewPresent(getBaseActivity(), R.mipmap.icon_course_holder, model.getCoverImg(), mSignUpImg);
        dispatchId = model.getDispatchId();
        String classStatus = model.getClassStatus();
        //用户报名状态（0 未报名 1 已报名）
        signStatus = model.getUserSignStatus();
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mClTop.getLayoutParams();
        // classStatus and signStatus are dereferenced here, so the model must supply both. Status
        // "0" shows the bottom bar and requests the first page of sign-ups. Any other status hides
        // the bar and requests no list, so load-more stays disabled.
        if (classStatus.equals("0")) {
            pageState.page = 1;
            pageState.noMoreData = false;
            //加载报名人员列表
            presenter.loadClassSignUpList(classId, String.valueOf(pageState.page),
                    String.valueOf(pageState.pageSize));
            // If signStatus is neither "0" nor "1", the button label and signedUp are left
            // unchanged.
            if (signStatus.equals("0")) {//0 未报名
                signedUp = false;
                mTvSign.setEnabled(true);
                mTvSign.setText(String.format(getBaseActivity().getString(R.string.str_class_sign_surplus), surplusNum));
            } else if (signStatus.equals("1")) {//1 已报名
                signedUp = true;
                mTvSign.setEnabled(true);
                mTvSign.setText(getBaseActivity().getString(R.string.str_class_sign_cancel));
            }
            // The 60 dp bottom margin keeps the content clear of the visible bottom bar. The other
            // branch sets the margin back to zero when the bar is gone.
            lp.setMargins(0, 0, 0,
                    DisplayUtils.DensityHelper.dpToPx(getBaseActivity(), 60.0F));
            mClTop.setLayoutParams(lp);
            mLlBottomSign.setVisibility(View.VISIBLE);
        } else {
            if (signStatus.equals("1")) {//1 已报名
                signedUp = true;
            }
            lp.setMargins(0, 0, 0, 0);
            mClTop.setLayoutParams(lp);
            mLlBottomSign.setVisibility(View.GONE);
        }

        // Items are appended in this fixed order, so the basic-info item sits at position 0, which
        // the sign-up and cancel callbacks replace with setData(0, ...). Item type 3 is added only
        // when the label list is non-empty. List items from showClassSignUpList come after all of
        // these.
        adapter.addData(new ClassDetailItem(0, basicBean));
        adapter.addData(new ClassDetailItem(1, model.getNotice()));
        adapter.addData(new ClassDetailItem(2, model.getLearnCycle()));
        if (!CollectionUtils.isEmpty(model.getLabel())) {
            adapter.addData(new ClassDetailItem(3, model));
        }
        adapter.addData(new ClassDetailItem(4, model));
    }


    /**
     * 出错后延迟关闭页面
     */
    @Override
    public void showError() {
        // This uses the Handler of the current thread's looper. exitHost runs 3 seconds later
        // even if the user has already left.
        new Handler().postDelayed(this::exitHost, 3000L);
    }

    /**
     * 报名人员信息
     */
    @Override
    public void showClassSignUpList(ClassSignUpDetailModel model) {
        // For a null or empty result, paging stops with the no-more-data footer if the adapter
        // already has items. Otherwise the result is ignored.
        if (model == null || model.getList().size() <= 0 || adapter == null) {
            if (adapter != null && adapter.getItemCount() > 0) {
                pageState.noMoreData = true;
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
            return;

        }
        // The type-5 item, which holds an empty string, is added once, before the first page of
        // sign-ups.
        if (pageState.page == 1) {
            adapter.addData(new ClassDetailItem(5, ""));
        }
        adapter.addData(new ClassDetailItem(6, model));
        // A page shorter than pageSize is treated as the last one. With a pageSize of 10, 7 rows
        // stop paging, while 10 rows turn load-more on for the next page.
        if (model.getList().size() < pageState.pageSize) {
            pageState.noMoreData = true;
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showSignUpError() {
        // A failed list load ends paging only if the adapter already holds items. With an empty
        // adapter, nothing changes.
        if (adapter.getItemCount() > 0) {
            pageState.noMoreData = true;
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
    }


    /**
     * 报名成功
     */
    @Override
    public void showSignUpSuccess(ClassSignUpSuccessBean bean) {
        //刷新班级数据bus
        EventBus.getDefault().post(new ClassRefreshEvent());

        // A dispatchId from the response replaces the one from the detail, so a later cancel sends
        // the new value.
        if (null != bean) {
            dispatchId = bean.getDispatchId();
        }
        //刷新页面
        signedNum = String.valueOf(StringUtils.safeParseInt(signedNum) + 1);
        basicBean.setSignedNum(signedNum);
        adapter.setData(0, new ClassDetailItem(0, basicBean));
        signedUp = true;
        mTvSign.setEnabled(true);
        mTvSign.setText(getBaseActivity().getString(R.string.str_class_sign_cancel));
    }

    /**
     * 取消报名
     */
    @Override
    public void showMessage(String message) {
        //刷新班级数据bus
        EventBus.getDefault().post(new ClassRefreshEvent());

        // Works the same way as the sign-up path, but subtracts one. The button shows surplusNum +
        // 1 because surplusNum still holds the value computed at load time. For example, 18
        // remaining is shown as 19.
        signedNum = String.valueOf(StringUtils.safeParseInt(signedNum) - 1);
        basicBean.setSignedNum(signedNum);
        adapter.setData(0, new ClassDetailItem(0, basicBean));
        signedUp = false;
        mTvSign.setEnabled(true);
        mTvSign.setText(String.format(getBaseActivity().getString(R.string.str_class_sign_surplus), surplusNum + 1));
        ToastUtils.showToast(getBaseActivity(), message);
    }

    /**
     * Delivered on the main thread. Any CheckCourseEvent closes this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkCourseFragment(CheckCourseEvent event) {
        exitHost();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRyDetail.setLayoutManager(manager);
        // The adapter starts with no data. showClassDetail and showClassSignUpList only ever
        // append to it, and the sign-up callbacks replace item 0.
        adapter = new ClassDetailAdapter(null);
        mRyDetail.setAdapter(adapter);
        adapter.setFragmentManager(getChildFragmentManager());
    }

    /**
     * 滑动监听
     */
    private void initAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new OffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState offsetState) {
                // unbind in the binding class sets these two fields to null, so the callback
                // checks them before use.
                if (mImageBack != null && mIvScan != null) {
                    // In the expanded state, the player-back and class-detail scan drawables are
                    // used, the title is hidden and light status-bar icons are set. The collapsed
                    // and in-between states both use the plain back and study-scan drawables, show
                    // the title and set dark status-bar icons.
                    if (offsetState == OffsetChangedListener.OffsetState.EXPANDED) {
                        //展开状态
                        mImageBack.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_player_back));
                        mIvScan.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_class_detail_scan));
                        mTvTitle.setVisibility(View.GONE);
                        StatusBarUtils.setLightIcons(getBaseActivity());
                    } else if (offsetState == OffsetChangedListener.OffsetState.COLLAPSED) {
                        //折叠状态
                        mImageBack.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_back));
                        mIvScan.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_study_scan));
                        mTvTitle.setVisibility(View.VISIBLE);
                        StatusBarUtils.setDarkIcons(getBaseActivity());
                    } else {
                        //中间状态
                        mTvTitle.setVisibility(View.VISIBLE);
                        mImageBack.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_back));
                        mIvScan.setImageDrawable(ContextCompat.getDrawable(getBaseActivity(), R.drawable.icon_study_scan));
                        StatusBarUtils.setDarkIcons(getBaseActivity());
                    }
                }
            }
        });

    }

    /**
     * 根据 AppBar 的偏移量回调展开、折叠或中间状态，状态不变时不重复回调
     */
    private abstract static class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

        /**
         * IDLE serves as both the in-between state and the starting value.
         */
        public enum OffsetState {
            EXPANDED, COLLAPSED, IDLE
        }

        /**
         * Because the state starts as IDLE, a first offset inside the scroll range fires nothing,
         * while a first offset of 0 fires EXPANDED.
         */
        private OffsetState currentState = OffsetState.IDLE;

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            // An offset of 0 means fully expanded. An absolute offset of at least the total scroll
            // range means fully collapsed; for example, a range of 300 and an offset of -300. Any
            // other offset is IDLE.
            if (i == 0) {
                // onStateChanged fires only when the state changes, not on every offset callback.
                if (currentState != OffsetState.EXPANDED) {
                    onStateChanged(appBarLayout, OffsetState.EXPANDED);
                }
                currentState = OffsetState.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (currentState != OffsetState.COLLAPSED) {
                    onStateChanged(appBarLayout, OffsetState.COLLAPSED);
                }
                currentState = OffsetState.COLLAPSED;
            } else {
                if (currentState != OffsetState.IDLE) {
                    onStateChanged(appBarLayout, OffsetState.IDLE);
                }
                currentState = OffsetState.IDLE;
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, OffsetState state);

    }
}
