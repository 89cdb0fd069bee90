/*
 * Shows live chat messages and comment history in one scrolling list, along with a notice bar and
 * a document tip card. loadChatList replaces the list with the first 20 chat messages from
 * VssChatManger and publishes them on the EventBus. addMessage appends live messages as they
 * arrive. loadHistory fetches pages of comment history through WebinarInfoRepository, and
 * onLoadMore advances the page. The destroyed flag makes both loaders return early when the views
 * are absent. Scrolling to the newest row is suppressed while setPreviewing holds the lock, and an
 * idle list left away from the bottom is sent back there five seconds later.
 */
package net.belrivo.cjr.android.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.vhall.business.ChatServer;
import com.vhall.business.data.WebinarInfoRemoteDataSource;
import com.vhall.business.data.source.WebinarInfoRepository;
import com.vhall.ops.VHOPS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.live.adapter.LiveInteractAdapter;
import net.belrivo.cjr.android.live.item.LiveTypedItem;
import net.ralmevio.android.utils.LogUtils;
import net.belrivo.lib_live.chat.ChatMessage;

import org.greenrobot.eventbus.EventBus;

import vhall.com.vss.CallBack;
import vhall.com.vss.data.ResponseChatInfo;
import vhall.com.vss.module.chat.VssChatManger;

public class LiveInteractFragment extends BaseFragment implements OnItemClickListener, OnLoadMoreListener {
    @BindView(R.id.rv_interact_list)
    RecyclerView mRvInteractList;
    @BindView(2131232104)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.txt_notice)
    TextView mTxtNotice;
    @BindView(R.id.cl_notice)
    ConstraintLayout mClNotice;
    @BindView(R.id.doc_view_tips)
    CardView mDocViewTips;

    private PagingParams pageState = new PagingParams();
    /**
     * Decides whether the refresh layout allows pulling for more rows. It is false for the live
     * chat list and set true by loadHistory.
     */
    private boolean loadMoreEnabled = false;

    private LiveInteractAdapter adapter;
    private List<ChatMessage> interactList = new ArrayList<>();

    WebinarInfoRepository repository;
    private String roomId, webinarId;

    /**
     * Starts true, so a loader called before initView returns without touching unbound views;
     * initView sets it false and onDestroyView sets it true again.
     */
    private boolean destroyed = true;

    /**
     * Created in loadData and nulled in onDestroyView; the scroll listener checks it before
     * posting.
     */
    private Handler scrollHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_interact;
    }

    @Override
    protected void loadData() {
        scrollHandler = new Handler();
    }

    @Override
    protected void initView(View view) {
        // A page of 0 makes the next loadHistory start a fresh history list with its title row.
        pageState.page = 0;
        destroyed = false;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        adapter = new LiveInteractAdapter(null);
        mRvInteractList.setLayoutManager(layoutManager);
        mRvInteractList.setAdapter(adapter);
        mRefreshLayout.setOnLoadMoreListener(this);
        mTxtNotice.setSelected(true);
        adapter.setOnItemClickListener(this);
        mRefreshLayout.setEnableLoadMore(loadMoreEnabled);
    }

    public static LiveInteractFragment newInstance() {
        return new LiveInteractFragment();
    }

    /**
     * Fetches page "1" of 20 messages. interactList and the adapter are cleared, so the fetched
     * messages replace the items shown before.
     */
    public void loadChatList() {
        if (destroyed) {
            return;
        }
        // Only the flag changes here; the refresh layout keeps its current load-more setting until
        // initView or a fresh loadHistory applies the flag.
        loadMoreEnabled = false;
        if (interactList != null) {
            interactList.clear();
            adapter.setNewData(null);
        } else {
            interactList = new ArrayList<>();
        }
        VssChatManger.getInstance().chatList("1", "20",
                "", new CallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        // The callback's object is cast unchecked to a list of ResponseChatInfo.
                        loadChatResult((List<ResponseChatInfo>) object);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // On failure the list stays empty after the clear above, and only a toast
                        // shows the message.
                        showToast(msg);
                    }

                    public void loadChatResult(List<ResponseChatInfo> list) {
                        // Null entries and messages that ChatMessage.fromResponse turns into null
                        // are skipped. Each kept message goes both to interactList, which is
                        // published, and to the adapter as a TYPE_LIVE row.
                        if (list != null && list.size() > 0) {
                            for(ResponseChatInfo info:list){
                                if(info != null){
                                    ChatMessage msg = ChatMessage.fromResponse(info);
                                    if(msg != null) {
                                        interactList.add(msg);
                                        adapter.addData(new LiveTypedItem(LiveTypedItem.TYPE_LIVE, msg));
                                    }
                                }
                            }
                        }
                        // The event is posted only if at least one message was kept, and the list
                        // then scrolls toward the newest row.
                        postChatListEvent();
                        mRvInteractList.smoothScrollToPosition(adapter.getItemCount());
                    }
                });

        mRvInteractList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // Nothing is posted when the last row is already fully visible. For example,
                    // with 30 rows and row 29 in full view the list stays where it is.
                    if(manager!=null&&manager.findLastCompletelyVisibleItemPosition()!=manager.getItemCount()-1) {
                        if(scrollHandler!=null) {
                            // Return to the newest message after a while
                            scrollHandler.postDelayed(autoScrollRunnable, 5000L);
                        }
                    }
                }
            }
        });
    }

    /**
     * The map carries the interactList object itself, not a copy, under "list" with the action
     * "action_live_chat". A later loadChatList clears that same list.
     */
    private void postChatListEvent() {
        if (interactList != null && interactList.size() > 0) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("action", "action_live_chat");
            data.put("list", interactList);
            EventBus.getDefault().post(data);
        }
    }

    /**
     * Does nothing before the views are bound. Once bound, it also shows the bar again after the
     * close button has hidden it.
     */
    public void showNotice(String notice) {
        if (mClNotice != null) {
            mClNotice.setVisibility(View.VISIBLE);
            mTxtNotice.setText(notice);
        }
    }

    @OnClick(R.id.btn_close_notice)
    public void onViewClicked() {
        if (mClNotice != null && mClNotice.getVisibility() == View.VISIBLE) {
            mClNotice.setVisibility(View.GONE);
        }
    }

    public void addMessage(ChatMessage msg) {
        if(adapter != null) {
            // Live messages are appended only to the adapter, not to interactList, so they are not
            // part of the list that postChatListEvent sends.
            adapter.addData(new LiveTypedItem(LiveTypedItem.TYPE_LIVE, msg));
            if(!scrollLocked) {
                mRvInteractList.smoothScrollToPosition(adapter.getItemCount());
            }
        }
    }

    public void scrollToBottom(){
        if(mRvInteractList != null && adapter != null) {
            mRvInteractList.smoothScrollToPosition(adapter.getItemCount());
        }
    }

    public void loadHistory(String roomId,String webinarId) {
        if (destroyed) {
            return;
        }
        loadMoreEnabled =true;
        this.roomId = roomId;
        this.webinarId = webinarId;
        LogUtils.logInfo("quillon","===========mState.page==========="+pageState.page);
        // Offset counts whole pages already fetched. With a page size of 20, page 2 asks for rows
        // starting at offset 40.
        int offset = pageState.page * pageState.pageSize;
        // Page 0 or a missing repository starts over: the adapter is emptied, the repository is
        // obtained, a title row is placed at index 0 and the load-more flag is applied. Later
        // pages only append.
        if(pageState.page == 0||repository==null) {
            adapter.setNewData(null);
            repository = WebinarInfoRepository.getInstance(WebinarInfoRemoteDataSource.getInstance());
            adapter.addData(new LiveTypedItem(LiveTypedItem.TYPE_TITLE));
            mRefreshLayout.setEnableLoadMore(loadMoreEnabled);
        }
        // Page size and offset go to the repository as strings.
        repository.getCommentHistory(webinarId, roomId, String.valueOf(pageState.pageSize), String.valueOf(offset), new ChatServer.ChatRecordCallback() {
                    @Override
                    public void onDataLoaded(List<ChatServer.ChatInfo> list) {
                        // History rows are added as TYPE_BANNER. A page shorter than the page size
                        // marks the end. With a page size of 20, a reply of 7 rows sets noMoreData
                        // and shows the no-more footer, while a full 20 leaves loading open.
                        if(list!=null&&list.size()>0){
                            for(ChatServer.ChatInfo info:list){
                                if(info!=null) {
                                    ChatMessage msg = ChatMessage.fromChatInfo(info);
                                    if (msg != null) {
                                        adapter.addData(new LiveTypedItem(LiveTypedItem.TYPE_BANNER, msg));
                                    }
                                }
                            }
                            if(list.size()<pageState.pageSize){
                                pageState.noMoreData =true;
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            }else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }else {
                            // An empty page counts as the end only when rows exist beyond the
                            // title row at index 0; with just the title it simply finishes the
                            // load.
                            if(adapter.getItemCount()>1) {
                                pageState.noMoreData =true;
                                mRefreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                mRefreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        LogUtils.logInfo("quillon","============getCommentDataError==============errorCode = "+errorCode+"; message = "+msg);
                        // A failure is handled like an empty page: the end is marked only if
                        // history rows already follow the title row.
                        if(adapter.getItemCount()>1&&mRefreshLayout!=null) {
                            pageState.noMoreData =true;
                            mRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else if(mRefreshLayout!=null) {
                            mRefreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    public void insertChatMessage(ChatMessage msg) {
        if(msg!=null){
            // Index 1 is directly below the title row that loadHistory places at index 0, so a new
            // comment appears ahead of older history.
            adapter.addData(1,new LiveTypedItem(LiveTypedItem.TYPE_BANNER, msg));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once noMoreData is set, further pulls only show the no-more footer again. Otherwise the
        // page advances and the roomId and webinarId stored by the last loadHistory are reused.
        if(pageState.noMoreData){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            pageState.page++;
            loadHistory(roomId, webinarId);
        }
    }

    /**
     * 文档显示更新
     */
    public void setDocSwitch(String docSwitchState) {
        // Only the exact on and off constants change the tip card; other values leave it as it
        // was.
        if (TextUtils.equals(docSwitchState, VHOPS.TYPE_SWITCHOFF)) {
            mDocViewTips.setVisibility(View.GONE);
        } else if (TextUtils.equals(docSwitchState, VHOPS.TYPE_SWITCHON)) {
            mDocViewTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every tapped row posts the same "action_root_click" map, whatever its position.
        HashMap<String, Object> map = new HashMap<>();
        map.put("action", "action_root_click");
        EventBus.getDefault().post(map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later loader calls now return early. The pending auto-scroll is removed, and the handler
        // is dropped so the scroll listener posts no new one.
        destroyed = true;
        if(scrollHandler!=null){
            scrollHandler.removeCallbacks(autoScrollRunnable);
            scrollHandler = null;
        }
    }

    /**
     * Set through setPreviewing. While true, addMessage and the delayed auto-scroll leave the
     * position alone; a direct scrollToBottom call still scrolls.
     */
    private boolean scrollLocked = false;
    public void setPreviewing(boolean scrollLocked){
        this.scrollLocked = scrollLocked;
    }

    /**
     * Posted by the scroll listener five seconds after the list settles away from its last row.
     */
    private Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if(!scrollLocked){
                scrollToBottom();
            }

        }
    };

}
