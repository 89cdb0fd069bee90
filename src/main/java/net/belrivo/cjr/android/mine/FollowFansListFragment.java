/*
 * Shows one paged list of follow or fan entries for a user; the "method" argument picks the list,
 * and the title and empty text treat any value other than "followList" as fans. Refresh and
 * load-more callbacks adjust listState before requestList asks the presenter for a page. The
 * presenter answers through showFollows, which replaces or extends the rows and settles the
 * refresh layout. Tapping an entry's attention button follows or unfollows that user, and the
 * success callbacks shift the row's rel_status and post an event bus notice.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.mine.adapter.FollowFansAdapter;
import net.belrivo.cjr.android.mine.presenter.FollowPresenterImpl;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FollowPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract.FollowView;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.FollowFansData;
import net.ralmevio.android.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 关注、粉丝列表碎片
 */
public class FollowFansListFragment extends IBaseFragment<FollowPresenter> implements OnItemChildClickListener, OnLoadMoreListener,
        OnRefreshListener, FollowView {
    /**
     * Paging state shared by refreshList, onLoadMore and showFollows: page resets to 1 on refresh
     * and grows on load-more, refreshing marks that the next response replaces the list, and
     * noMoreData stops further page requests.
     */
    private PagingParams listState = new PagingParams();
    @BindView(R.id.rv_follow_fans_list)
    RecyclerView mRvFollowFansList;
    @BindView(R.id.refresh_view)
    CustomRefreshLayout mRefreshView;
    @BindView(R.id.text_title_name)
    TextView mTvTitle;
    @BindView(R.id.image_back)
    ImageView mIvBack;
    private FollowFansAdapter adapter;
    private String userId;
    private String listMethod;
    /**
     * Adapter index of the row whose attention button was tapped last; it stays -1 until then, and
     * onFollowed and onUnfollowed do nothing while it is negative.
     */
    private int position = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow_fans;
    }

    /**
     * Both values land in the arguments, and requestList sends nothing unless both are non-empty.
     */
    public static FollowFansListFragment newInstance(String method, String userId) {
        FollowFansListFragment fragment = new FollowFansListFragment();
        Bundle args = new Bundle();
        args.putString("method", method);
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (getArguments() != null) {
            //关注或者粉丝列表的方法分好type
            userId = getArguments().getString("user_id");
            listMethod = getArguments().getString("method");
        }
    }


    @Override
    protected void initView(View rootView) {
        // A null listMethod also gets the fans title.
        mTvTitle.setText(getString(TextUtils.equals(listMethod, "followList") ? R.string.str_mine_follow : R.string.user_fans_str));
        mRefreshView.setOnRefreshListener((OnRefreshListener) this);
        mRefreshView.setOnLoadMoreListener((OnLoadMoreListener) this);
        LinearLayoutManager linearLayoutManager;
        linearLayoutManager = new LinearLayoutManager(getContext());
        adapter = new FollowFansAdapter(R.layout.item_follow_fans_layout);
        mRvFollowFansList.setLayoutManager(linearLayoutManager);
        mRvFollowFansList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        //第一次加载自动刷新
        mRefreshView.autoRefresh();
        mIvBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        exitHost();
    }


    @Override
    public void showFollows(FollowFansData data) {
        // A response to a refresh first clears the old rows and footers, so page 1 replaces the
        // list instead of extending it.
        if (listState.refreshing) {
            mRefreshView.finishRefresh();
            listState.refreshing = false;
            adapter.setNewData(null);
            //remove FooterView
            adapter.removeAllFooterView();
        }

        if (data != null && data.getList() != null && data.getList().size() > 0) {
            adapter.addData(data.getList());
            // A short page ends paging: with a pageSize of 20, a page of 7 rows marks no more
            // data, while a full 20 leaves load-more open.
            if (data.getList().size() < listState.pageSize) {
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                if (null != adapter.getLoadMoreModule()) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                }
                mRefreshView.finishLoadMore();
            }
        } else {
            // An empty page after earlier rows means the end was reached; with no rows at all, an
            // empty view is shown whose text depends on the method argument.
            if (adapter.getItemCount() > 0) {
                listState.noMoreData = true;
                mRefreshView.finishLoadMoreWithNoMoreData();

            } else {
                if (getArguments() != null) {
                    String title = getArguments().getString("method");
                    String emptyText = TextUtils.equals(title, "followList") ? getString(R.string.str_empty_text_follow) : getString(R.string.str_empty_text_fans);
                    adapter.setEmptyView(showEmptyView(emptyText, R.mipmap.empty_chat_list));
                }


            }
        }

    }

    /**
     * 关注成功回调
     */
    @Override
    public void onFollowed() {
        //更新粉丝或者关注列表的数据
        if (position >= 0) {
            FollowFansData.ListBean listBean = adapter.getItem(position);
            if (null != listBean) {
                String rel_status = listBean.getRel_status();
                if (!TextUtils.isEmpty(rel_status) && null != rel_status) {
                    // rel_status must be a decimal integer string or Integer.valueOf throws; a
                    // follow raises it by one, so "1" becomes "2" and "3" becomes "4", which
                    // onItemChildClick then treats as followed.
                    int curId = Integer.valueOf(rel_status);
                    curId++;
                    Integer integer = Integer.valueOf(curId);
                    rel_status = String.valueOf(integer);
                    listBean.setRel_status(rel_status);
                }
                adapter.setData(position, listBean);
            }

            //通知关注或者粉丝数改变
            notifyAttentionChanged();
        }


    }

    @Override
    public void onUnfollowed() {
        //更新粉丝或者关注列表的数据
        if (position >= 0) {
            FollowFansData.ListBean listBean = adapter.getItem(position);
            if (null != listBean) {
                String rel_status = listBean.getRel_status();
                if (!TextUtils.isEmpty(rel_status) && null != rel_status) {
                    int curId = Integer.valueOf(rel_status);
                    // Mirror of onFollowed: "2" drops to "1" and "4" to "3", so the next tap
                    // follows again.
                    curId--;
                    Integer integer = Integer.valueOf(curId);
                    rel_status = String.valueOf(integer);
                    listBean.setRel_status(rel_status);
                }
                adapter.setData(position, listBean);
            }
            //通知关注或者粉丝数改变
            notifyAttentionChanged();
        }
    }


    /**
     * 通知关注或者粉丝有改变
     */
    private void notifyAttentionChanged() {
        // Receivers match on the "action" key; FollowFansPageFragment refreshes a list when it
        // sees this value.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", "action_attention_status_change");
        EventBus.getDefault().post(map);
    }

    @Override
    public void setPresenter(FollowPresenter presenter) {
        this.presenter = new FollowPresenterImpl(this);
    }


    private void requestList() {
        // Nothing is sent without arguments or with an empty user id or method, even though the
        // caller has already changed listState.
        if (null == getArguments() || TextUtils.isEmpty(userId) || TextUtils.isEmpty(listMethod)) {
            return;
        }
        presenter.loadFollows(listMethod, userId, String.valueOf(listState.page), String.valueOf(listState.pageSize));

    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps on a position with no item are ignored.
        if (adapter == null || view == null || adapter.getItem(position) == null) {
            return;
        }
        FollowFansData.ListBean listBean = (FollowFansData.ListBean) adapter.getItem(position);
        if (null == listBean) {
            return;
        }
        String userId = listBean.getUid();
        String relStatus = listBean.getRel_status();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (view.getId() == R.id.btn_attention_status) {
            // Remembered so the follow result callbacks know which row to update.
            this.position = position;
            // Status "2" or "4" counts as already followed, so the tap unfollows; any other value,
            // null included, follows.
            if (TextUtils.equals(relStatus, "2") || TextUtils.equals(relStatus, "4")) {
                presenter.unfollow(userId);
            } else {
                presenter.follow(userId);
            }
        } else if (view.getId() == R.id.iv_avatar) {
            // Tapping the avatar opens that user's profile, passing user_type "1".
            Bundle bd = new Bundle();
            bd.putString("user_id", userId);
            bd.putString("user_type", "1");
            NavigationUtils.openFragment(getBaseActivity(), NewProfileFragment.class.getName(), bd);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshList();

    }

    /**
     * 刷新列表
     */
    void refreshList() {
        // Called by onRefresh and by FollowFansPageFragment on attention changes; it restarts at
        // page 1 and marks the response as a replacement.
        listState.noMoreData = false;
        listState.page = 1;
        listState.refreshing = true;

        requestList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, the layout is told again that there is no more, and no page is
        // requested.
        if (listState.noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            listState.page++;
            requestList();
        }
    }
}
