/*
 * Hosts the study home screen: a refreshable list of study modules (last-learned course, icon
 * grids, daily question, duration, plan) followed by paged recommendations, plus a flower button
 * whose image and countdown follow data from the presenter. initView wires the list and triggers
 * the first load through reloadData and presenter.loadHomeLearn; the presenter then calls back
 * showStudyNew, which builds module rows and, on a first load, asks for the first recommendation
 * page, delivered to showHomeLearn. The fields needReload, initialized and pagingParams decide
 * whether results append to the list or replace it. Show and resume events restart the load as a
 * reload, stop cancels the countdown, and the skin listener lives from onStart to onDestroyView.
 */
package net.belrivo.cjr.android.customization.study;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.course.CourseSectionNewFragment;
import net.belrivo.cjr.android.customization.CustomizationContract.HomePresenter;
import net.belrivo.cjr.android.customization.CustomizationContract.HomeView;
import net.belrivo.cjr.android.customization.study.adapter.StudyAdapter;
import net.belrivo.cjr.android.customization.study.adapter.StudyDataDiffCallback;
import net.belrivo.cjr.android.customization.study.presenter.StudyHomePresenter;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.discover.CustomScanActivity;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.event.HideShadeEvent;
import net.belrivo.cjr.android.event.KindFragmentEvent;
import net.belrivo.cjr.android.event.ShowShadeEvent;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.DailyQAData;
import net.belrivo.cjr.android.response.bean.DailyQAModel;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.HomeLearnData;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.StudyModelItem;
import net.belrivo.cjr.android.response.bean.StudyNewData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;
import com.zenlenix.utils.ToastUtils;
import net.belrivo.cjr.android.views.CourseIconView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the list's click, child-click and refresh/load-more
 * listener, so every list event and every presenter result comes back through this one class.
 */
public class StudyFragment extends IBaseFragment<HomePresenter>
        implements OnItemChildClickListener, OnItemClickListener, OnRefreshLoadMoreListener,
        HomeView {

    @BindView(R.id.cl_study_top)
    ConstraintLayout mClStudyTop;
    @BindView(R.id.rv_study_list)
    RecyclerView mRvStudyList;
    @BindView(R.id.study_refresh_layout)
    CustomRefreshLayout mStudyRefreshLayout;
    @BindView(R.id.btn_study_flower)
    ImageView mImgStudyFlower;
    /**
     * Holds page, pageSize, refreshing and noMoreData for the recommendation paging; reloadData
     * resets it and onLoadMore advances it.
     */
    private PagingParams pagingParams = new PagingParams();
    private StudyAdapter adapter;
    /**
     * When true, showStudyNew diff-updates the whole list and re-appends the cached recommendation
     * rows instead of appending, and skips the page request; set when the fragment is shown or
     * resumed after initialized was cleared.
     */
    private boolean needReload = false;
    /**
     * Cleared on stop and on hide, and checked on resume and unhide to decide whether to reload.
     */
    private boolean initialized = false;
    /**
     * Copy of the recommendation rows already shown (header plus type 3 rows), kept so a reload
     * can put them back after the module rows.
     */
    private List<StudyPlanItem> homeItems = new ArrayList<>();
    /**
     * Row index that the remind callback stored; showDailyQA replaces the item at this index only
     * when it is within the adapter's range.
     */
    private int selectedPosition = -1;

    /**
     * Six skin attributes for the flower image, indexed by flower step minus one in updateFlower.
     */
    private int[] flowerColors = new int[]{R.attr.app_skin_flower_study_1,
            R.attr.app_skin_flower_study_2, R.attr.app_skin_flower_study_3,
            R.attr.app_skin_flower_study_4, R.attr.app_skin_flower_study_5,
            R.attr.app_skin_flower_study_6, };
    /**
     * Holds the countdown subscription; cleared in showFlower before a new countdown and in
     * onStop.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while the newbie guide is showing; onItemChildClick ignores clicks until a FlowerEvent
     * clears it.
     */
    private boolean blocked = false;
    private QMUISkinManager skinManager;
    private QMUISkinManager.OnSkinChangeListener skinChangeListener = new QMUISkinManager.OnSkinChangeListener() {

        @Override
        public void onSkinChange(@NonNull QMUISkinManager manager, int oldSkin, int newSkin) {
            // Passes the new skin to the adapter so its progress views redraw in the new theme.
            adapter.setProgressTheme(newSkin);
        }

    };
    /**
     * Module list from the last non-empty study response; its size is compared to the adapter
     * count in showHomeLearn to tell whether recommendation rows exist.
     */
    private List<StudyModelItem> studyItems;
    /**
     * Updated from each type "1" module and passed back when the revoked-permission dialog is
     * confirmed.
     */
    private String lastLearnCourseId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        enableEventBus();
        super.onCreate(savedInstanceState);
        skinManager = QMUISkinManager.defaultInstance((Context) getBaseActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_study;
    }

    @Override
    protected void initView(View view) {
        // Pushes the top bar down by the status bar height so it is not drawn under the status
        // bar.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mClStudyTop
                .getLayoutParams();
        params.topMargin = QMUIStatusBarHelper.getStatusbarHeight((Context) getBaseActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
        // Starts with no data; rows come from showStudyNew and showHomeLearn.
        adapter = new StudyAdapter(null);

        mRvStudyList.setLayoutManager(linearLayoutManager);
        mRvStudyList.setAdapter(adapter);
        // Diff callback is needed by setDiffNewData, used on reloads.
        adapter.setDiffCallback(new StudyDataDiffCallback());

        mStudyRefreshLayout.setOnRefreshLoadMoreListener(this);
        adapter.setListener(new RemindListener() {
            @Override
            public void onRemindSaved(String remindDate, String remindTag, int position) {
                // A remind without both date and tag is ignored, so selectedPosition is left
                // unchanged.
                if (TextUtils.isEmpty(remindDate) || TextUtils.isEmpty(remindTag)) {
                    return;
                }
                selectedPosition = position;
                presenter.loadFlowerData(remindDate, remindTag);
            }
        });

        // Sets refresh state and cancels any pending home request before the first load, so the
        // first result clears the list via resetRefreshState.
        reloadData();
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        initialized = true;
        presenter.loadHomeLearn();

        if (null != mRvStudyList.getItemAnimator()) {
            // Zero change duration makes single-row replacements, such as the daily question in
            // showDailyQA, swap without a cross-fade.
            mRvStudyList.getItemAnimator().setChangeDuration(0);
        }
        mRvStudyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                if (linearLayoutManager != null) {
                    linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                }
            }
        });
    }

    private void showGuide(boolean check) {
        // Hides the shade before the guide appears; clicking the guide layout later posts
        // ShowShadeEvent to bring it back.
        EventBus.getDefault().post(new HideShadeEvent());

        if (this.mRvStudyList == null || this.mRvStudyList.getViewTreeObserver() == null) {
            return;
        }
        // The first row's view exists only after the list lays out, so the guide is built in a
        // global layout callback.
        this.mRvStudyList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Looks up the duration block inside row 0; if that row is not laid out or lacks
                // the view, no guide is shown on this pass.
                View view1 = adapter.getViewByPosition(0, R.id.cl_study_duration_root);
                if (view1 != null) {
                    final Controller guideController = NewbieGuide.with(getBaseActivity())
                            // 引导显示标识
                            .setLabel("study_fragment_new")
                            .addGuidePage(GuidePage.newInstance()
                                    .setEverywhereCancelable(true)
                                    .addHighLight(view1, HighLight.Shape.ROUND_RECTANGLE, 40, 0,
                                            new RelativeGuide(R.layout.guide_study_fragment, Gravity.BOTTOM)

                                    )
                                    .setLayoutRes(R.layout.guide_study_fragment_empty, new int[0])
                                    .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                        @Override
                                        public void onLayoutInflated(View view, final Controller guide) {
                                            view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EventBus.getDefault().post(new KindFragmentEvent());
                                                    EventBus.getDefault().post(new ShowShadeEvent());
                                                    guide.remove();
                                                }
                                            });
                                        }

                                    })
                            )
                            .show();
                    // Blocks child clicks for as long as the guide reports itself showing.
                    blocked = guideController.isShowing();
                }

                // Removes this listener after the first layout pass whether or not the guide was
                // shown, so the guide is attempted once per call.
                if (null != mRvStudyList && null != mRvStudyList.getViewTreeObserver()) {
                    mRvStudyList
                            .getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            }
        });

    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        // The passed presenter is ignored; a new StudyHomePresenter bound to this view is always
        // created.
        this.presenter = new StudyHomePresenter(this);
    }

    @OnClick({R.id.btn_study_flower, R.id.btn_study_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Both buttons run their action only after LoginUtils.requireLogin calls afterLogin.
            case R.id.btn_study_flower:
                LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        presenter.refreshHome();
                    }
                });

                break;

            case R.id.btn_study_scan:
                LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        NavigationUtils.startActivity(getBaseActivity(), CustomScanActivity.class);
                    }
                });

                break;

            default:
                break;
        }
    }

    private void showRevokedDialog() {
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                "权限已被收回啦～ \n无效信息将清除，请您知晓", "", "确定",
                new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int which) {
                        // Confirming the dialog reloads home data for the last-learned course id.
                        presenter.loadHomeData(lastLearnCourseId);
                    }
                });

    }

    @Override
    public void showStudyNew(StudyNewData data) {
        // On a reload this clears the list first, so the rows built below replace the old ones.
        resetRefreshState();
        if (null != data) {
            if (null != data.studyDataList && data.studyDataList.size() > 0) {
                studyItems = data.studyDataList;

                List<StudyPlanItem> studyPlanItemList = new ArrayList<>();
                boolean withIcon = false;
                // Maps each module by its modelType string to one or two rows; null modules,
                // unknown types and type "6" add nothing.
                for (StudyModelItem modelItem : studyItems) {
                    if (null != modelItem) {
                        String modelType = modelItem.modelType;
                        List<ModelItem> models = modelItem.modelList;
                        DailyQAModel model = modelItem.dailyQA;
                        if (TextUtils.equals(modelType, "1")) {
                            // 上次学习课程
                            CourseItemBean lastLearnCourse = modelItem.lastLearnCourse;

                            if (null != lastLearnCourse) {
                                lastLearnCourseId = lastLearnCourse.courseId;
                            }

                            // A type 4 row is added even when lastLearnCourse is null, so the row
                            // is always present for a type "1" module.
                            studyPlanItemList.add(new StudyPlanItem(4, lastLearnCourse));
                        } else if (TextUtils.equals(modelType, "2")) {
                            // Null entries are skipped; if the module has no items at all, neither
                            // its title nor its grid is added.
                            if (null != models && models.size() > 0) {
                                ArrayList<CourseIconView.CourseIconItem> courseIconItems = new ArrayList<>();
                                for (ModelItem item : models) {
                                    if (null != item) {
                                        CourseIconView.CourseIconItem courseIconItem = new CourseIconView.CourseIconItem(item.itemTitle, item.itemUrl, item.itemId, item.scheme);
                                        courseIconItems.add(courseIconItem);
                                    }
                                }

                                if (!TextUtils.isEmpty(modelItem.modelName)) {
                                    // Icon grid titles use row type 5, while other module titles
                                    // use type 0.
                                    studyPlanItemList.add(new StudyPlanItem(5, modelItem.modelName));
                                }

                                studyPlanItemList.add(new StudyPlanItem(1, courseIconItems));

                                if (!withIcon) {
                                    withIcon = true;
                                }
                            }
                        } else if (TextUtils.equals(modelType, "3")) {
                            // 每日一题
                            if (null != model) {
                                if (!TextUtils.isEmpty(modelItem.modelName)) {
                                    studyPlanItemList.add(new StudyPlanItem(0, modelItem.modelName));
                                }
                                // Without a dailyQA model, neither the title nor the question row
                                // is added.
                                studyPlanItemList.add(new StudyPlanItem(2, model.questionId,
                                        model.questionTitle, model.userOption, model.answerList));
                            }
                        } else if (TextUtils.equals(modelType, "4")) {
                            // 学习时长
                            studyPlanItemList.add(new StudyPlanItem(7, modelItem.durationItem, models));
                        } else if (TextUtils.equals(modelType, "6")) {
                            // 不展示
                        } else if (TextUtils.equals(modelType, "7")) {
                            // 学习计划
                            if (!TextUtils.isEmpty(modelItem.modelName)) {
                                studyPlanItemList.add(new StudyPlanItem(0, modelItem.modelName));
                            }
                            studyPlanItemList.add(new StudyPlanItem(6, models, modelItem.planProgress));
                        }
                    }
                }

                // Example: after returning to the screen with three cached recommendation rows,
                // the new module rows plus those three are diff-applied; on the first load the
                // modules are appended and the guide is attempted.
                if (needReload) {
                    if (null != homeItems && homeItems.size() > 0) {
                        studyPlanItemList.addAll(homeItems);
                    }
                    adapter.setDiffNewData(studyPlanItemList);
                } else {
                    adapter.addData(studyPlanItemList);
                    showGuide(withIcon);
                }
            }
        }

        // Runs even when data was null or empty, so a first load always goes on to request
        // recommendation page pagingParams.page.
        if (!needReload) {
            presenter.loadHomeDataByRange(String.valueOf(pagingParams.page)
                    , String.valueOf(pagingParams.pageSize));
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {
        resetRefreshState();
    }

    @Override
    public void showHomeLearn(HomeLearnData data) {
        // Recommendation rows are added to both the cache and the adapter, so a later reload can
        // restore them.
        if (null != data && null != data.homeList && data.homeList.size() > 0) {
            // Page 1 starts a fresh cache and a fresh section title, so the title row appears once
            // per reload.
            if (pagingParams.page == 1) {
                homeItems.clear();
                String text = "猜你喜欢";
                homeItems.add(new StudyPlanItem(0, text));
                adapter.addData(new StudyPlanItem(0, text));
            }

            List<ModelItem> items = data.homeList;
            for (ModelItem item : items) {
                homeItems.add(new StudyPlanItem(3, item));
                adapter.addData(new StudyPlanItem(3, item));
            }

            // A short page ends paging; for example with pageSize 10, a page of 7 items shows the
            // no-more-data footer.
            if (items.size() < pagingParams.pageSize) {
                mStudyRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mStudyRefreshLayout.finishLoadMore();
            }

        } else if (studyItems != null && adapter.getItemCount() > studyItems.size()) {
            pagingParams.noMoreData = true;
            mStudyRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showDailyQA(DailyQAData data) {
        if (null != data) {
            if (null != data.questionInfo) {
                DailyQAModel model = data.questionInfo;
                // Replaces the row chosen by the remind callback with an updated daily question
                // row; an index outside the list is ignored.
                if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
                    adapter.setData(selectedPosition, new StudyPlanItem(2, model.questionId,
                            model.questionTitle, model.userOption, model.answerList));
                }

            }
        }
    }

    @Override
    public void hideProgress() {
        // Starts the refresh layout's automatic refresh, which in turn runs onRefresh.
        mStudyRefreshLayout.autoRefresh();
    }

    @Override
    public void showFlower(FlowerData data) {
        // Drops any running countdown so only the latest flower data drives reloads.
        disposables.clear();
        if (null != data) {
            // Value "6" in either collected or flowerStep means no countdown is started; the image
            // is still updated.
            if (!data.collected.equals("6") && !data.flowerStep.equals("6")) {
                startCountdown(data.time);
            }
            updateFlower(data);
        }
    }

    @Override
    public void showMessage(String msg) {
        // Reloads the home data and then shows the message as a toast.
        presenter.loadHomeLearn();
        ToastUtils.showToast(getBaseActivity(), msg);
    }

    private void startCountdown(String time) {
        final int seconds = StringUtils.safeParseInt(time);
        // Non-positive values, including anything safeParseInt turns into zero or less, start no
        // countdown.
        if (seconds <= 0) {
            return;
        }
        // 每秒发出剩余秒数，在固定的剩余秒数和结束时重新加载
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        return toRemaining((Long) o);
                    }

                    public Long toRemaining(Long second)
                            throws Exception {
                        return seconds - second;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stored so showFlower and onStop can cancel the countdown.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long second) {
                        // At remaining 600, 480, 360, 240 and 120 seconds the home data is
                        // reloaded; lastCountdown stops a repeated value from reloading twice.
                        if (lastCountdown != second) {
                            if (second == 600) {
                                presenter.loadHomeLearn();
                            } else if (second == 480) {
                                presenter.loadHomeLearn();
                            } else if (second == 360) {
                                presenter.loadHomeLearn();
                            } else if (second == 240) {
                                presenter.loadHomeLearn();
                            } else if (second == 120) {
                                presenter.loadHomeLearn();
                            }
                        }
                        lastCountdown = second;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reloads once more when the countdown reaches zero and completes.
                        presenter.loadHomeLearn();
                    }
                });
    }

    /**
     * Last remaining-seconds value handled by onTick; it starts at 0.
     */
    private long lastCountdown;

    private void updateFlower(FlowerData data) {
        // Stops any earlier bloom animation before the new state is applied.
        mImgStudyFlower.clearAnimation();
        if (null != data) {
            QMUISkinValueBuilder ins = QMUISkinValueBuilder.acquire();
            // A collected value of "6" always uses the first flower colour, whatever the step.
            if (TextUtils.equals(data.collected, "6")) {
                ins.src(flowerColors[0]);
                QMUISkinHelper.setSkinValue(mImgStudyFlower, ins);
            } else {
                int flowerState = StringUtils.safeParseInt(data.flowerStep);
                // Steps 1 to 6 pick flowerColors[step - 1], for example step "3" uses index 2;
                // other values leave the image source as it was.
                if (flowerState > 0 && flowerState <= flowerColors.length) {
                    ins.src(flowerColors[flowerState - 1]);
                    QMUISkinHelper.setSkinValue(mImgStudyFlower, ins);
                }

                // The final step "6" also plays the scale animation from R.anim.flower_anim.
                if (TextUtils.equals(data.flowerStep, "6")) {
                    ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(
                            getBaseActivity(),
                            R.anim.flower_anim);
                    mImgStudyFlower.setAnimation(scaleAnimation);
                    mImgStudyFlower.startAnimation(scaleAnimation);
                }

            }

            // Returns the builder acquired above, on both the collected and the step paths.
            ins.release();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once a short or empty page has ended paging, further pulls finish at once without a
        // request.
        if (pagingParams.noMoreData) {
            mStudyRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pagingParams.page++;
            presenter.loadHomeDataByRange(String.valueOf(pagingParams.page),
                    String.valueOf(pagingParams.pageSize));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // needReload is cleared only when autoRefresh returns false; reloadData then restarts
        // paging at page 1.
        if (!mStudyRefreshLayout.autoRefresh()) {
            needReload = false;
        }
        reloadData();
    }

    private void reloadData() {
        // refreshing makes the next showStudyNew or showEmpty clear the list and stop the refresh
        // indicator.
        pagingParams.refreshing = true;
        pagingParams.page = 1;
        pagingParams.noMoreData = false;
        presenter.cancelHome();
    }

    private void resetRefreshState() {
        // Acts only once per reload, because the flag is cleared here; later results then append.
        if (pagingParams.refreshing) {
            pagingParams.refreshing = false;
            mStudyRefreshLayout.finishRefresh();
            mStudyRefreshLayout.setEnableLoadMore(true);
            // Empties the adapter so the rows that follow replace, not extend, the previous list.
            adapter.setNewData(null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloads only when the fragment had been hidden before; the hidden branch clears
            // initialized to arm this.
            if (!initialized) {
                presenter.cancelHome();
                needReload = true;
                presenter.loadHomeLearn();
                QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
            }
        } else {
            initialized = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (skinManager != null) {
            // The skin manager is created in onCreate, so it exists from the first onStart; the
            // current skin is applied at once so the adapter matches it.
            skinManager.register(this);
            skinManager.addSkinChangeListener(skinChangeListener);
            adapter.setProgressTheme(skinManager.getCurrentSkin());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (skinManager != null) {
            skinManager.removeSkinChangeListener(skinChangeListener);
            skinManager.unRegister(this);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Guards against positions outside the data, then against clicks while the guide is
        // showing.
        if (null == adapter.getItem(position)) {
            return;
        }

        if (blocked) {
            return;
        }

        StudyPlanItem data = (StudyPlanItem) adapter.getItem(position);
        if (null == data) {
            return;
        }

        int viewType = data.getItemType();
        if (viewType == 4) {
            CourseItemBean courseItem = data.getCourseItem();
            // The course button only acts when the row has a course; a courseRule of "0" shows the
            // revoked-permission dialog instead of opening the course.
            if (view.getId() == R.id.btn_study && null != courseItem) {
                if (TextUtils.equals(courseItem.courseRule, "0")) {
                    // 权限被收回
                    showRevokedDialog();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("course_id", courseItem.courseId);
                    bundle.putString("section_id", courseItem.sectionId);
                    NavigationUtils.openFragment(getBaseActivity(), CourseSectionNewFragment.class.getName(),
                            bundle);
                }
            } else if (view.getId() == R.id.txt_course_empty_view) {
                // The empty-course view posts FlowerEvent, which also clears blocked through
                // flowerToEveryQA.
                EventBus.getDefault().post(new FlowerEvent());
            }
        } else if (viewType == 3) {
            if (view.getId() == R.id.cl_home_recommend_root) {
                // Captured before login so the later callback opens the course that was tapped.
                final ModelItem model = data.getModel();
                LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {

                        if (null != model) {
                            Bundle bundle = new Bundle();
                            bundle.putString("course_id", model.courseId);
                            NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(),
                                    bundle);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same reload as in onHiddenChanged, for returning from another screen after onStop
        // cleared initialized.
        if (!initialized) {
            presenter.cancelHome();
            needReload = true;
            presenter.loadHomeLearn();
            QMUIStatusBarHelper.setStatusBarLightMode(getBaseActivity());
        }
        // Turns plan auto-play on while visible; onStop turns it off.
        adapter.setPlanAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Arms the reload on the next resume and stops the countdown and flower animation while
        // off screen.
        initialized = false;
        disposables.clear();
        mImgStudyFlower.clearAnimation();
        adapter.setPlanAutoPlay(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent event) {
        // Runs on the main thread and lets child clicks through again after the guide.
        blocked = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> uToken) {
        // Only the "action_login_success" action triggers a reload; other maps posted on the bus
        // are ignored.
        if (uToken.containsKey("action")) {
            if (TextUtils.equals(uToken.get("action"), "action_login_success")) {
                reloadData();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == adapter.getItem(position)) {
            return;
        }

        StudyPlanItem data = (StudyPlanItem) adapter.getItem(position);
        if (null == data) {
            return;
        }

        int viewType = data.getItemType();
        // Plan rows (type 6) open the plan screen and duration rows (type 7) open the report
        // screen, each only after login.
        if (viewType == 6) {
            LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                @Override
                public void afterLogin() {
                    NavigationUtils.openFragment(getBaseActivity(), StudyPlanFragment.class.getName());
                }
            });
        } else if (viewType == 7) {
            LoginUtils.requireLogin(getBaseActivity(), new LoginUtils.OnLoginListener() {
                @Override
                public void afterLogin() {
                    NavigationUtils.openFragment(getBaseActivity(), StudyReportFragment.class.getName(), null);
                }
            });
        }
    }

}
