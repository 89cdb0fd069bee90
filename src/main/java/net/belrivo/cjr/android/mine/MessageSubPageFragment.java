/*
 * Loads one kind of message a page at a time into a pull-to-refresh list and acts on taps inside
 * its rows. Refresh and load-more update the paging state and call requestPage, which picks the
 * presenter call from the tab type. The three list answers all end in showPage, which reads the
 * same state to decide whether to replace rows and when paging stops. A delete or follow remembers
 * its row in pendingPosition so the later answer knows which row to change. All this state belongs
 * to one instance per tab.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenlenix.weight.CustomRefreshLayout;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.mine.adapter.MessageSubPageAdapter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.mine.presenter.MsgListPresenter;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.MsgData;
import net.belrivo.cjr.android.response.bean.MsgItemBean;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;

/**
 * One tab of the message centre (MessagePageFragment): a paged list of one kind of message. The
 * kind is the MessageSubPageAdapter row type passed as "message_type".
 * Each presenter call below notes the request it sends.
 */
public class MessageSubPageFragment extends IBaseFragment<MinePresenterContract.MessagePresenter>
        implements MinePresenterContract.MessageView, OnItemChildClickListener, OnRefreshListener, OnLoadMoreListener {

    //学习聊天
    static final int TYPE_CHAT = 160;
    //系统消息
    static final int TYPE_SYSTEM = 161;
    //活动消息
    static final int TYPE_ACTIVITY = 162;
    //关注消息
    static final int TYPE_ATTENTION = 163;
    //互动消息
    static final int TYPE_INTERACT = 164;

    /**
     * The default applies only when the fragment is built without arguments; newInstance always
     * sets a type.
     */
    private int messageType = TYPE_CHAT;
    private CustomRefreshLayout mRefreshView;
    private MessageSubPageAdapter adapter;
    /**
     * Shared by every request: the refresh, load-more and showPage steps read and write page,
     * pageSize, refreshing and noMoreData.
     */
    private PagingParams pageState = new PagingParams();
    /**
     * Row of the delete or follow request in flight, or -1.
     */
    private int pendingPosition = -1;

    public static MessageSubPageFragment newInstance(int messageType) {
        MessageSubPageFragment fragment = new MessageSubPageFragment();
        Bundle args = new Bundle();
        args.putInt("message_type", messageType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) {
            // The row type of every entity this tab adds, and the switch key for requests, deletes
            // and avatar taps.
            messageType = getArguments().getInt("message_type", TYPE_CHAT);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_sub_page;
    }

    /**
     * Nothing to load before the views: initView starts the first page through the refresh layout.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        mRefreshView = view.findViewById(R.id.refresh_view);
        RecyclerView recyclerView = view.findViewById(R.id.rv_message_list);
        mRefreshView.setOnRefreshListener((OnRefreshListener) this);
        mRefreshView.setOnLoadMoreListener((OnLoadMoreListener) this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageSubPageAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        mRefreshView.autoRefresh();
    }

    /**
     * The type the message list and delete requests take for the system, activity and follow tabs.
     */
    private String listType() {
        // Only system and activity get their own value; every other tab gets "3". A delete from
        // the interact tab, for example, also sends "3".
        switch (messageType) {
            case TYPE_SYSTEM:
                return "1";
            case TYPE_ACTIVITY:
                return "2";
            default:
                return "3";
        }
    }

    private void requestPage() {
        // Both values reach the presenter as strings.
        String page = String.valueOf(pageState.page);
        String size = String.valueOf(pageState.pageSize);
        if (messageType == TYPE_CHAT) {
            // v1/message/chatlist -> showMessage
            presenter.loadMessagePage(page, size);
        } else if (messageType == TYPE_INTERACT) {
            // v1/message/interactionList -> showMessageList
            presenter.loadInteractionPage(page, size);
        } else {
            // v1/message/messageList by type -> showMessageUpdate
            presenter.loadMessagePageOfType(listType(), page, size);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // refreshing tells showPage to drop the old rows when the answer comes. noMoreData is
        // reset so load-more works again after a refresh.
        pageState.refreshing = true;
        pageState.noMoreData = false;
        pageState.page = 1;
        requestPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once a short or empty page has been seen, load-more stops at once without sending a
        // request.
        if (pageState.noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The page goes up by one before the request: after page 1, the next load asks for
            // page 2.
            pageState.page++;
            requestPage();
        }
    }

    @Override
    public void showMessage(MsgData msgData) {
        showPage(msgData);
    }

    @Override
    public void showMessageUpdate(MsgData msgData) {
        showPage(msgData);
    }

    @Override
    public void showMessageList(MsgData msgData) {
        showPage(msgData);
    }

    /**
     * A refresh replaces the rows; a page shorter than pageSize is the last one.
     */
    private void showPage(MsgData data) {
        // Rows are cleared only when the answer belongs to a refresh, so a load-more answer
        // appends.
        if (pageState.refreshing) {
            pageState.refreshing = false;
            mRefreshView.finishRefresh();
            adapter.setNewData(null);
        }
        if (data != null && data.dataList != null && data.dataList.size() > 0) {
            for (MsgItemBean item : data.dataList) {
                // Null entries are skipped, but the short-page test below still counts them.
                if (item != null) {
                    adapter.addData(new TypedMsgEntity(messageType, item));
                }
            }
            // Example: if pageSize were 10, a page of 7 marks the end. A page of exactly 10 allows
            // another load-more, which may then come back empty.
            if (data.dataList.size() < pageState.pageSize) {
                pageState.noMoreData = true;
                mRefreshView.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshView.finishLoadMore();
            }
        } else if (adapter.getItemCount() > 0) {
            // An empty page after earlier rows means the end of the list. An empty first page
            // shows the empty view instead.
            pageState.noMoreData = true;
            mRefreshView.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshView.finishLoadMore();
            adapter.setEmptyView(showEmptyView("暂无消息", R.mipmap.empty_chat_list));
        }
    }

    /**
     * A list request failed: the refresh or load-more indicator stops.
     */
    @Override
    public void onMessageRead() {
        // Stops the indicators as showPage does, but leaves the rows and the page number as they
        // are.
        if (pageState.refreshing) {
            pageState.refreshing = false;
            mRefreshView.finishRefresh();
        }
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onMessageDeleted() {
        // The removal is skipped if that position is no longer in the list, for example after a
        // refresh made it shorter. The slot is freed either way.
        if (pendingPosition >= 0 && pendingPosition < adapter.getData().size()) {
            adapter.remove(pendingPosition);
        }
        pendingPosition = -1;
    }

    /**
     * Result of a follow from the follow tab; the server's message is shown and the row no
     * longer offers to follow.
     */
    @Override
    public void showMessageError(String message) {
        showToast(message);
        if (pendingPosition >= 0 && pendingPosition < adapter.getData().size()) {
            TypedMsgEntity entity = adapter.getData().get(pendingPosition);
            // Without attentionInfo, only the toast is shown.
            UserInfoItem attentionInfo = entity.getMsgItem() != null ? entity.getMsgItem().attentionInfo : null;
            if (attentionInfo != null) {
                // The status is raised by one as a number: "1" becomes "2".
                attentionInfo.attentionStatus = String.valueOf(StringUtils.safeParseInt(attentionInfo.attentionStatus) + 1);
                // Setting the same entity back at its position makes the adapter rebind the row
                // with the new status.
                adapter.setData(pendingPosition, entity);
            }
        }
        pendingPosition = -1;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Object object = adapter.getItem(position);
        if (!(object instanceof TypedMsgEntity) || ((TypedMsgEntity) object).getMsgItem() == null) {
            return;
        }
        MsgItemBean item = ((TypedMsgEntity) object).getMsgItem();
        int id = view.getId();
        if (id == R.id.fl_delete) {
            // Delete and follow share this one slot, so a second such tap before the first answer
            // replaces the stored position.
            pendingPosition = position;
            // Chat rows are deleted by the other user's id, other tabs by message id plus
            // listType.
            if (messageType == TYPE_CHAT) {
                // v1/message/chatdel {withuids} -> onMessageDeleted
                presenter.deleteChats(item.withUserId);
            } else {
                // v1/message/sysdel {ids, type} -> onMessageDeleted
                presenter.deleteSystemMessages(item.id, listType());
            }
        } else if (id == R.id.cl_content) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", item.withUserId);
            NavigationUtils.openFragment(getBaseActivity(), ChatDetailFragment.class.getName(), bundle);
        } else if (id == R.id.cl_system_content) {
            Bundle bundle = new Bundle();
            bundle.putString("id", item.id);
            NavigationUtils.openFragment(getBaseActivity(), MessageDetailFragment.class.getName(), bundle);
        } else if (id == R.id.cl_activity_content || id == R.id.iv_msg_cover || id == R.id.cl_interact_content) {
            // Three different child views share this branch. A row without a scheme ignores the
            // tap; otherwise the read report is sent before the scheme is opened, without waiting
            // for it.
            if (!TextUtils.isEmpty(item.scheme)) {
                // v1/common/webReport {scheme}
                presenter.markRead(item.scheme);
                SchemeRouter.route(getBaseActivity(), item.scheme);
            }
        } else if (id == R.id.btn_attention_status) {
            if (item.attentionInfo != null && !TextUtils.isEmpty(item.attentionInfo.userId)) {
                // Set only when the row has a follow target; a tap without one leaves the slot
                // unchanged.
                pendingPosition = position;
                // v1/attention/follow (status "1" or "3") or unfollow -> showMessageError
                presenter.reportMessage(item.attentionInfo.attentionStatus, item.attentionInfo.userId);
            }
        } else if (id == R.id.iv_avatar || id == R.id.cl_attention_content) {
            // The profile opened depends on the tab: the chat partner, the follower, or otherwise
            // the author of the reply. No id means no navigation.
            String userId = null;
            if (messageType == TYPE_CHAT) {
                userId = item.withUserId;
            } else if (messageType == TYPE_ATTENTION && item.attentionInfo != null) {
                userId = item.attentionInfo.userId;
            } else if (item.replyInfo != null && item.replyInfo.replyUserInfo != null) {
                userId = item.replyInfo.replyUserInfo.userId;
            }
            if (!TextUtils.isEmpty(userId)) {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", userId);
                NavigationUtils.openFragment(getBaseActivity(), NewProfileFragment.class.getName(), bundle);
            }
        }
    }

    @Override
    public void setPresenter(MinePresenterContract.MessagePresenter presenter) {
        // The passed presenter is not used; each tab gets its own MsgListPresenter bound to
        // itself.
        this.presenter = new MsgListPresenter(this);
    }
}
