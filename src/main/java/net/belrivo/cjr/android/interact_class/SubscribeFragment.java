/*
 * Lists bookable live classes in pages of five, with pull-to-refresh and load-more. onRefresh and
 * onLoadMore update pagingState and request a page through presenter.showListTip, and showList
 * flattens each group into a title row and class rows or shows the empty view. onLoadFailed undoes
 * the page step of a failed load-more. Tapping a row's status button or opening a row records
 * selectedPosition, and a change confirmed by the presenter (toggleSelectedItem) or reported by
 * SubscribeDetailFragment over EventBus (onEvent) flips that row's status and count.
 */
package net.belrivo.cjr.android.interact_class;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.interact_class.adapter.ClassListAdapter;
import net.belrivo.cjr.android.interact_class.adapter.ClassListItem;
import net.belrivo.cjr.android.interact_class.presenter.SubscribeListPresenter;
import net.belrivo.cjr.android.response.bean.interact_class.GroupItem;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeItem;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeListData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.NotificationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.belrivo.cjr.android.views.CommonEmptyView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeFragment extends IBaseFragment<InteractClassContracts.SubscribeListView> implements OnItemChildClickListener, OnItemClickListener, OnRefreshLoadMoreListener, InteractClassContracts.SubscribeListPresenter {

    /**
     * The bound views are set by SubscribeFragment_ViewBinding.
     */
    @BindView(R.id.rv_class_list)
    RecyclerView mRvClassList;
    @BindView(R.id.refresh_class)
    CustomRefreshLayout mRefreshClass;
    @BindView(R.id.empty_class_list)
    CommonEmptyView mEmptyView;

    private ClassListAdapter adapter;
    /**
     * Holds the page number, page size and the refreshing and noMoreData flags that the refresh,
     * load and failure paths all read and write.
     */
    private PagingParams pagingState = new PagingParams();
    /**
     * Index of the row last tapped, or -1 before any tap; toggleSubscribe ignores it when it is
     * out of range.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_interact_class_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; onEvent below receives the detail page's status-change
        // map.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        // Sets the page size before the first request; showList also uses it as the end-of-list
        // threshold.
        pagingState.pageSize = 5;
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        adapter = new ClassListAdapter(null);
        mRvClassList.setLayoutManager(mLayoutManager);
        mRvClassList.setAdapter(adapter);
        mRefreshClass.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // Starts the refresh animation, which calls onRefresh and loads page 1.
        mRefreshClass.autoRefresh();
    }

    /**
     * Left empty because autoRefresh in initView triggers the first load.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void showList(SubscribeListData item) {
        // A refresh reply clears the old rows before appending the new ones, and stops both
        // indicators.
        if (pagingState.refreshing) {
            pagingState.refreshing = false;
            mRefreshClass.finishRefresh();
            mRefreshClass.finishLoadMore();
            adapter.setNewData(null);
        }
        if (item != null && item.subscribeList != null && item.subscribeList.size() > 0) {
            mRefreshClass.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.INVISIBLE);
            for (SubscribeItem subscribe : item.subscribeList) {
                if (subscribe != null) {
                    // A group title row is added only when the name is non-empty.
                    if (!TextUtils.isEmpty(subscribe.groupName)) {
                        adapter.addData(new ClassListItem(ClassListItem.TYPE_TITLE, subscribe.groupName));
                    }
                    List<GroupItem> groupList = subscribe.groupList;
                    // A group with a null list adds only its title.
                    if (groupList == null) {
                        continue;
                    }
                    for (GroupItem groupItem : groupList) {
                        if (groupItem != null) {
                            // The first class in a group hides its top part and the last hides its
                            // line; with three classes the flags are (false,true), (true,true) and
                            // (true,false).
                            groupItem.isShowTop = groupList.indexOf(groupItem) != 0;
                            groupItem.isShowLine = groupList.indexOf(groupItem) != groupList.size() - 1;
                            adapter.addData(new ClassListItem(ClassListItem.TYPE_SUBSCRIBE, groupItem));
                        }
                    }
                }
            }
            // The threshold counts groups, not class rows: a page with 3 groups is below 5 and
            // ends loading, even if it holds many classes.
            if (item.subscribeList.size() < pagingState.pageSize) {
                pagingState.noMoreData = true;
                mRefreshClass.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshClass.finishLoadMore();
            }
        } else {
            // An empty page after earlier rows marks the end; with no rows at all, the empty view
            // replaces the list.
            if (adapter.getItemCount() > 0) {
                pagingState.noMoreData = true;
                mRefreshClass.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshClass.setVisibility(View.INVISIBLE);
                mEmptyView.setVisibility(View.VISIBLE);
                mEmptyView.setEmptyText(getString(R.string.str_class_subscribe_empty));
                mEmptyView.setEmptyIcon(R.mipmap.empty_chat_list);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // A failed load-more rolls page back so a retry asks for the same page.
        if (!pagingState.refreshing && pagingState.page > 1) {
            pagingState.page = pagingState.page - 1;
        }
        pagingState.refreshing = false;
        // Resets noMoreData so a later load-more can try again.
        pagingState.noMoreData = false;
        // Both indicators are stopped because the failed request could have come from either path.
        mRefreshClass.finishRefresh();
        mRefreshClass.finishLoadMore();
    }

    @Override
    public void toggleSelectedItem(){
        // The presenter path shows the toast or dialog, while the EventBus path passes false.
        toggleSubscribe(true);
    }

    private void toggleSubscribe(boolean mShowToast){
        // Guards against -1 and against a stale index beyond the current row count.
        if (selectedPosition >= 0 && selectedPosition < adapter.getItemCount()) {
            ClassListItem item = (ClassListItem) adapter.getItem(selectedPosition);
            if (item != null) {
                GroupItem groupItem = item.getGroupItem();
                if (groupItem != null) {
                    // "0" becomes "1" with the count raised by one, for example "12" to "13"; any
                    // other status becomes "0" with the count lowered by one.
                    if (TextUtils.equals(groupItem.isSubscribe, "0")) {
                        groupItem.isSubscribe = "1";
                        groupItem.subscribeNum = String.valueOf(StringUtils.safeParseInt(groupItem.subscribeNum) + 1);
                        if (mShowToast) {
                            if (NotificationUtils.areNotificationsEnabled(getContext())) {
                                showToast("预约成功，直播开始时通知你");
                            } else {
                                String title = "预约成功\n但通知未开启，将无法收到开播提醒";
                                String cancel = "忽略";
                                String confirm = "去开启";
                                DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), title, cancel, confirm, new OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick(int action) {
                                        if (action == 1) {
                                            NotificationUtils.openNotificationSettings(getContext());
                                        }
                                    }
                                });
                            }
                        }
                    } else {
                        groupItem.isSubscribe = "0";
                        groupItem.subscribeNum = String.valueOf(StringUtils.safeParseInt(groupItem.subscribeNum) - 1);
                        if (mShowToast) {
                            showToast("预约已取消");
                        }
                    }
                    // Replaces the row with a new item around the same GroupItem so the adapter
                    // rebinds that position.
                    adapter.setData(selectedPosition, new ClassListItem(ClassListItem.TYPE_SUBSCRIBE, groupItem));
                }
            }
        }
    }

    @Override
    public void setPresenter(InteractClassContracts.SubscribeListView mPresenter) {
        // The argument is ignored; a new SubscribeListPresenter is built around this fragment.
        presenter = new SubscribeListPresenter(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once the end is reached, the page number is left unchanged and no request is sent.
        if (pagingState.noMoreData) {
            mRefreshClass.finishLoadMoreWithNoMoreData();
        } else {
            // page increases before the request; onLoadFailed undoes it, so a retry asks for the
            // same page.
            pagingState.page = pagingState.page + 1;
            presenter.showListTip(String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Setting refreshing makes showList clear the old rows and keeps onLoadFailed from rolling
        // the page back.
        pagingState.refreshing = true;
        pagingState.noMoreData = false;
        pagingState.page = 1;
        presenter.showListTip(String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            ClassListItem item = (ClassListItem) adapter.getItem(position);
            if (item != null && item.getItemType() == ClassListItem.TYPE_SUBSCRIBE) {
                if (view.getId() == R.id.btn_class_subscribe_status) {
                    GroupItem groupItem = item.getGroupItem();
                    if (groupItem != null) {
                        String status = groupItem.isSubscribe;
                        // Requests the opposite state: a booked row ("1") sends "2", any other
                        // sends "1".
                        presenter.showListDialog(groupItem.classId, "2", TextUtils.equals(status, "1") ? "2" : "1");
                        // Remembered so toggleSelectedItem flips this row once the presenter
                        // confirms.
                        selectedPosition = position;
                    }
                }
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            ClassListItem item = (ClassListItem) adapter.getItem(position);
            if (item != null && item.getItemType() == ClassListItem.TYPE_SUBSCRIBE) {
                GroupItem groupItem = item.getGroupItem();
                if (groupItem != null) {
                    Bundle arguments = new Bundle();
                    arguments.putString("class_id", groupItem.classId);
                    // Opens the detail page with the same "class_id" argument that
                    // SubscribeDetailFragment reads.
                    NavigationUtils.openFragment(getContext(), SubscribeDetailFragment.class.getName(), arguments);
                    // Remembered so a status-change event from the detail page flips this row; for
                    // example "0" with count 4 becomes "1" with count 5.
                    selectedPosition = position;
                }
            }
        }
    }

    /**
     * Runs on the main thread because it changes adapter rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> event) {
        if (event != null) {
            if (event.containsKey("action")) {
                String actionSource = event.get("action");
                if (TextUtils.equals(actionSource, "action_subscribe_status_change")) {
                    // No toast here, because the detail page already gave its own feedback when
                    // the status changed.
                    toggleSubscribe(false);
                }
            }
        }
    }
}
