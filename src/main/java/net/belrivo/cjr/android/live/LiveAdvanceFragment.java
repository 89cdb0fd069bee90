/*
 * Shows a paged list of live previews with pull-to-refresh and load-more, lets the user subscribe
 * from a row, and opens the detail or watch page on tap. Requests go to the presenter with the
 * page and pageSize from pagingParams. onAdvanceLoaded and onAdvanceError append rows, decide
 * whether more pages exist and finish the refresh layout. Tapping a row or its subscribe button
 * stores selectedPosition, which onSubscribeChanged and the detail page's EventBus event later use
 * to flip that row's subscription flag and count.
 */
package net.belrivo.cjr.android.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.live.item.LiveSectionItem;
import net.belrivo.cjr.android.live.adapter.LiveListAdapter;
import net.belrivo.cjr.android.live.presenter.LiveListPresenter;
import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.live.LiveAdvanceData;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NotificationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.adsorbent.ChildRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveAdvanceFragment extends IBaseFragment<LiveContract.LiveAdvancePresenter>
        implements OnItemChildClickListener, OnItemClickListener, OnLoadMoreListener, OnRefreshListener, LiveContract.LiveAdvanceView {
    @BindView(R.id.refresh_layout_live)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_live_list)
    ChildRecyclerView mRvLiveList;

    private LiveListAdapter adapter;
    /**
     * Shared paging state (page number, page size, refreshing and noMoreData), written by the load
     * methods and read by the result methods.
     */
    private PagingParams pagingParams = new PagingParams();
    /**
     * Adapter position of the row last tapped for details or subscription; -1 until then, and
     * checked against the item count before use.
     */
    private int selectedPosition = -1;
    private boolean isLoadMore = false;

    public static LiveAdvanceFragment newInstance() {
        return new LiveAdvanceFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the subscription change event sent by the detail page.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new LiveListAdapter(null);
        mRvLiveList.setLayoutManager(manager);
        mRvLiveList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The casts pick the matching setter overloads, since this class implements both listener
        // interfaces.
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        // loadFirstPage does nothing while presenter is null.
        loadFirstPage();
    }

    @Override
    public void setPresenter(LiveContract.LiveAdvancePresenter view) {
        this.presenter = new LiveListPresenter(this);
    }

    @Override
    public void onAdvanceLoaded(LiveAdvanceData data) {
        // Done first so a refresh response replaces the old rows instead of being appended to
        // them.
        resetLoadingState();
        // Treated like a failed page: with rows already shown, paging stops; with none, the empty
        // view appears.
        if (data == null || (data.mBannerItems == null && data.liveRecommendData == null)) {
            if (adapter.getItemCount() > 0) {
                pagingParams.noMoreData = true;
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                showEmptyView();
            }
        } else {
            // Banner and header sections are added only on page 1, so later pages append only live
            // rows.
            if (!CollectionUtils.isEmpty(data.mBannerItems) && pagingParams.page == 1) {
                List<BannerItem> mBannerItems = data.mBannerItems;
                //轮播节目
                adapter.addData(new LiveSectionItem(5, mBannerItems));
            }
            if (pagingParams.page == 1) {
                //推荐直播
                adapter.addData(new LiveSectionItem(1, getResources().getString(R.string.str_live_recommend)));
            }

            // Null liveRecommendData with banners present is treated as an empty list, since only
            // the all-null case is screened out above.
            if ((data.liveRecommendData == null || CollectionUtils.isEmpty(data.liveRecommendData.liveList))
                    && pagingParams.page == 1) {
                adapter.addData(new LiveSectionItem(6, getString(R.string.str_class_subscribe_recommend)));
                pagingParams.noMoreData = true;
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else if (data.liveRecommendData != null && !CollectionUtils.isEmpty(data.liveRecommendData.liveList)) {
                for (LiveItemBean item : data.liveRecommendData.liveList) {
                    if (TextUtils.equals(item.liveStatus, "1")) {
                        adapter.addData(new LiveSectionItem(3, item));
                    } else {
                        adapter.addData(new LiveSectionItem(2, item));
                    }
                }
                // A short page is the last one. With pageSize 10, a page of 7 sets noMoreData; a page
                // of exactly 10 allows one more request.
                if (data.liveRecommendData.liveList.size() < pagingParams.pageSize) {
                    pagingParams.noMoreData = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                if (adapter.getItemCount() > 0) {
                    pagingParams.noMoreData = true;
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    private void showEmptyView() {
        adapter.setEmptyView(showEmptyView(getString(R.string.str_class_subscribe_recommend),
                R.mipmap.empty_chat_list));
    }

    @Override
    public void onAdvanceError() {
        // Errors end paging like an empty response, so the load-more footer does not keep
        // requesting.
        resetLoadingState();
        if (adapter.getItemCount() > 0) {
            pagingParams.noMoreData = true;
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            showEmptyView();
        }
    }

    /**
     * Called after subscribeLive succeeds; flips the selected row and shows feedback.
     */
    @Override
    public void onSubscribeChanged() {
        updateSubscribeState(true);
    }

    /**
     * Acts only during a refresh. The old rows are cleared here, once the response or error has
     * arrived, not when the refresh starts, so the list stays visible meanwhile.
     */
    private void resetLoadingState() {
        if (pagingParams.refreshing) {
            pagingParams.refreshing = false;
            adapter.setNewData(null);
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) == null) {
            return;
        }
        LiveSectionItem section = (LiveSectionItem) adapter.getItem(position);
        if (section == null) {
            return;
        }
        LiveItemBean liveItem = section.getLiveItem();
        if (liveItem == null) {
            return;
        }
        // Type 2 rows open the detail page and remember the position so the detail page's change
        // event updates this row. All other rows with a live item open WatchFragment in
        // "live_living" mode.
        if (section.getItemType() == 2) {
            //点击预告
            Bundle bundle = new Bundle();
            bundle.putString("live_id", liveItem.liveId);
            NavigationUtils.openFragment(getContext(),LiveAdvanceDetailFragment.class.getName(),bundle);
            this.selectedPosition = position;
        } else {
            //观看直播
            Bundle bundle2 = new Bundle();
            bundle2.putString("live_id", liveItem.liveId);
            bundle2.putString("live_form", "live_living");
            NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle2);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) == null) {
            return;
        }
        LiveSectionItem item = (LiveSectionItem) adapter.getItem(position);
        if (item == null) {
            return;
        }
        if (item.getItemType() == 2) {
            LiveItemBean liveItem = item.getLiveItem();
            if (liveItem == null) {
                return;
            }
            //点击预约
            if (view.getId() == R.id.btn_class_subscribe_status) {
                String isSubscribe = liveItem.isSubscribe;
                String liveId = liveItem.liveId;
                // Sends "2" when the row is subscribed ("1") and "1" otherwise, matching the
                // detail page's toggle.
                presenter.subscribeLive(liveId,
                        TextUtils.equals(isSubscribe, "1") ? "2" : "1");
                // Remembered so onSubscribeChanged knows which row to update.
                this.selectedPosition = position;
            }
        }
    }

    /**
     * Flips the row at selectedPosition without reloading: "0" becomes "1" and the count rises,
     * and anything else becomes "0" and the count falls. Example: isSubscribe "0" with
     * subscribeNum "12" becomes "1" with "13". isDialog is true for this page's own subscribe call
     * and false for the detail page's event, which already showed its own feedback.
     */
    private void updateSubscribeState(boolean isDialog) {
        if (selectedPosition < 0 || selectedPosition >= adapter.getItemCount()) {
            return;
        }
        LiveSectionItem item = (LiveSectionItem) adapter.getItem(selectedPosition);
        if (item == null) {
            return;
        }
        LiveItemBean liveItem = item.getLiveItem();
        if (liveItem == null) {
            return;
        }
        if (TextUtils.equals(liveItem.isSubscribe, "0")) {
            liveItem.isSubscribe = ("1");
            int i = StringUtils.safeParseInt(liveItem.subscribeNum) + 1;
            liveItem.subscribeNum = (String.valueOf(i));
            if (isDialog) {
                boolean isEnable = NotificationUtils.areNotificationsEnabled(getContext());
                if (isEnable) {
                    showToast("预约成功，直播开始时通知你");
                } else {
                    String tips = "预约成功\n但通知未开启，将无法收到开播提醒";
                    DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(),
                            tips, "忽略", "去开启", new OnConfirmClickListener() {
                                @Override
                                public void onConfirmClick(int type) {
                                    if (type == 1) {
                                        NotificationUtils.openNotificationSettings(getContext());
                                    }
                                }
                            });
                }
            }

        } else {
            liveItem.isSubscribe = ("0");
            int i = StringUtils.safeParseInt(liveItem.subscribeNum) - 1;
            liveItem.subscribeNum = (String.valueOf(i));
            if (isDialog) {
                showToast("预约已取消");
            }
        }
        // The row is rebuilt as type 2 so the adapter redraws it with the new values.
        adapter.setData(selectedPosition, new LiveSectionItem(2, liveItem));
    }

    /**
     * Delivered on the main thread because it touches the adapter; maps without an "action" key,
     * or with another action, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> eventMap) {
        if (eventMap == null || !eventMap.containsKey("action")) {
            return;
        }
        if (TextUtils.equals(eventMap.get("action"), "action_subscribe_status_change")) {
            updateSubscribeState(false);
        }
    }


    /**
     * Setting refreshing makes the response clear the old rows through resetLoadingState.
     */
    public void loadFirstPage() {
        if (presenter != null) {
            pagingParams.refreshing = true;
            pagingParams.noMoreData = false;
            pagingParams.page = (1);
            presenter.getLiveAdvanceList(String.valueOf(pagingParams.page), String.valueOf(pagingParams.pageSize));
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_advance;
    }

    /**
     * When noMoreData is set, the footer closes without a request; otherwise the page number is
     * advanced before asking, so page 1 is followed by page 2.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        if (pagingParams.noMoreData) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            int page = pagingParams.page + 1;
            pagingParams.page = page;
            presenter.getLiveAdvanceList(String.valueOf(pagingParams.page), String.valueOf(pagingParams.pageSize));
        }
    }

    /**
     * Same reset as loadFirstPage, but without the presenter null check.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pagingParams.refreshing = true;
        pagingParams.noMoreData = false;
        isLoadMore = false;
        pagingParams.page = (1);
        presenter.getLiveAdvanceList(String.valueOf(pagingParams.page), String.valueOf(pagingParams.pageSize));
    }

    /**
     * Stops the adapter's rolling content while the page is hidden; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.pauseRoll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null)
            adapter.continueRoll();
    }
}
