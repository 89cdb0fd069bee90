/*
 * Shows a one-to-one chat. Pages of messages are requested through presenter.sendChat. showChat
 * takes a ChatDetailData and labels each message as the user's own (type 1, action "1") or the
 * other user's (type 2), then reverses the page and prepends it to the adapter. Scrolling to the
 * top requests the next page until an empty page ends the history. Sending goes through
 * presenter.loadChatPage, and onChatSent then appends the typed text locally. formatSendTime
 * builds each time label and shares lastSendMillis with addMessages and onChatSent, so messages
 * must be formatted in display order.
 */
package net.belrivo.cjr.android.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.mine.adapter.ChatDetailAdapter;
import net.belrivo.cjr.android.mine.common.ChatMessageEntity;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.profile.NewProfileFragment;
import net.belrivo.cjr.android.response.bean.ChatDetailData;
import net.belrivo.cjr.android.response.bean.MsgItemBean;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TimeUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 聊天页
 */
public class ChatDetailFragment extends IBaseFragment<MinePresenterContract.ChatPresenter> implements OnItemChildClickListener, MinePresenterContract.ChatView {
    @BindView(R.id.text_title_name)
    TextView mTextTitleName;
    @BindView(R.id.rv_chat_detail_list)
    RecyclerView mRvChatDetailList;
    @BindView(R.id.et_chat_content)
    EditText mEtChatContent;
    @BindView(R.id.edit_content)
    TextView mEditContent;

    private LinearLayoutManager layoutManager;
    private ChatDetailAdapter chatAdapter;
    /**
     * Page number and size sent with every history request; loadMoreHistory raises the page by one
     * before each further request.
     */
    private PagingParams pageParams = new PagingParams();
    /**
     * Set from the userInfo of each ChatDetailData. Sending and the follow button both use it, and
     * sending is skipped while it is empty.
     */
    private String withUserId;
    /**
     * Relation status as a numeric string. onAttentionClick chooses its call from it, and
     * onChatDeleted increments it.
     */
    private String relStatus;
    /**
     * Turns false when a page comes back empty after messages are already shown, and nothing sets
     * it back to true.
     */
    private boolean hasMoreHistory = true;
    /**
     * These time references are captured once in initView and not updated afterwards;
     * formatSendTime compares every message against them.
     */
    private long nowMillis;
    private long todayStartMillis;
    private long yearStartMillis;
    private long yesterdayStartMillis;
    /**
     * Time in milliseconds of the message formatted just before, where 0 means none.
     * formatSendTime reads it and overwrites it on each call with a positive time.
     */
    private long lastSendMillis = 0;

    /**
     * Any message scrolls the list to its last item. showMessages posts what=0 after 200 ms, and
     * onDestroy removes what=0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            scrollToBottom();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_detail;
    }

    @Override
    protected void loadData() {
        // Requests the first page for the "user_id" argument; with no arguments or an empty id,
        // nothing is loaded.
        if (getArguments() != null) {
            // 获取聊天对象用户id
            String userId = getArguments().getString("user_id");
            if (!TextUtils.isEmpty(userId)) {
                presenter.sendChat(userId, String.valueOf(pageParams.page), String.valueOf(pageParams.pageSize));
            }
        }
    }

    @Override
    protected void initView(View view) {
        // 获取当前时间
        nowMillis = TimeUtils.currentMillis();
        // 获取今天起始时间戳(毫秒)
        todayStartMillis = TimeUtils.todayStartMillis();
        // 获取今年起始时间戳(毫秒)
        yearStartMillis = TimeUtils.startOfYearMillis(nowMillis);
        // 获取昨天起始时间戳(毫秒)
        yesterdayStartMillis = TimeUtils.yesterdayStartMillis();

        // 初始化RecyclerView
        layoutManager = new LinearLayoutManager(getContext());
        // Starts with no data; each page is inserted at the front as it arrives.
        chatAdapter = new ChatDetailAdapter(null);
        mRvChatDetailList.setLayoutManager(layoutManager);
        mRvChatDetailList.setAdapter(chatAdapter);

        // When the adapter provides an up-fetch module, reaching the top of the list calls
        // loadMoreHistory.
        if (chatAdapter.getUpFetchModule() != null) {
            // 开启自动到顶部加载
            chatAdapter.getUpFetchModule().setUpFetchEnable(true);
            // 设置到顶部加载回调
            chatAdapter.getUpFetchModule().setOnUpFetchListener(this::loadMoreHistory);
        }
        // 设置item子view点击回调
        chatAdapter.setOnItemChildClickListener(this);

        // 监听软键盘弹出/隐藏
        KeyboardUtils.registerKeyboardListener(getBaseActivity(), this::onInputFocusChanged);
    }

    // 加载更多历史消息记录
    private void loadMoreHistory() {
        // The page number rises from n to n+1 before the request. setUpFetching(true) marks the
        // load as running until showMessages clears it.
        if (hasMoreHistory) {
            chatAdapter.getUpFetchModule().setUpFetching(true);
            pageParams.page += 1;
            if (getArguments() != null) {
                // 获取聊天对象用户id
                String userId = getArguments().getString("user_id");
                if (!TextUtils.isEmpty(userId)) {
                    presenter.sendChat(userId, String.valueOf(pageParams.page), String.valueOf(pageParams.pageSize));
                }
            }
        } else {
            // With no more history, the fetching flag is cleared at once so the module stops
            // waiting.
            chatAdapter.getUpFetchModule().setUpFetching(false);
        }
    }

    private void onInputFocusChanged(int state) {
        // A state of zero or below hides the real EditText and shows the placeholder holding the
        // trimmed text. Other states change nothing here, and clicking the placeholder restores
        // the EditText.
        if (state <= 0) {
            // 设置模拟输入框内容
            String content = mEtChatContent.getText().toString().trim();
            mEditContent.setText(content);

            // 显示模拟输入框，隐藏实际输入框
            mEtChatContent.setVisibility(View.INVISIBLE);
            mEditContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showChat(ChatDetailData chatDetailData) {
        if (chatDetailData != null) {
            List<MsgItemBean> messageList = chatDetailData.list;
            // The relation status and the title are refreshed from every page, not only the first.
            relStatus = chatDetailData.relStatus;
            showUserTitle(chatDetailData.userInfo);
            showMessages(messageList, chatDetailData.userInfo);
        }
    }

    // 显示对方用户信息标题
    private void showUserTitle(UserInfoItem userInfo) {
        if (userInfo != null) {
            String nickName = userInfo.nickName;
            // withUserId is set only here, so sending is skipped until a page carrying userInfo
            // has arrived.
            withUserId = userInfo.userId;
            mTextTitleName.setText(nickName);
        }
    }

    // 显示消息
    private void showMessages(List<MsgItemBean> messageList, UserInfoItem userInfo) {
        if (messageList != null && messageList.size() > 0) {
            List<ChatMessageEntity> mList = new ArrayList<>();
            for (MsgItemBean item : messageList) {
                if (item != null) {
                    // Action "1" marks the user's own message, which gets the local avatar and uid
                    // and view type 1. Any other action means the other user's message, which gets
                    // type 2 and the page's userInfo.
                    if (TextUtils.equals(item.action, "1")) {
                        // 设置用户头像、id
                        if (UserDataUtils.getUserDBData() != null) {
                            UserInfoItem userInfo2 = new UserInfoItem();
                            userInfo2.avatar = UserDataUtils.getUserDBData().avatar;
                            userInfo2.userId = UserDataUtils.getUid();

                            item.withUserInfo = userInfo2;
                        }
                        // Inserting at index 0 reverses the page: a page received as [A, B, C]
                        // becomes [C, B, A].
                        mList.add(0, new ChatMessageEntity(1, item));
                    } else {
                        // 设置对方用户头像、id
                        item.withUserInfo = userInfo;
                        mList.add(0, new ChatMessageEntity(2, item));
                    }
                }
            }

            addMessages(mList);
            // During an up-fetch the list stays where it is and only the fetching flag is cleared.
            // Otherwise the handler scrolls to the bottom after 200 ms.
            if (chatAdapter.getUpFetchModule() != null && chatAdapter.getUpFetchModule().isUpFetching()) {
                chatAdapter.getUpFetchModule().setUpFetching(false);
            } else {
                handler.sendEmptyMessageDelayed(0, 200);
            }
        } else if (chatAdapter.getItemCount() > 0) {
            // An empty page ends the history only when messages are already shown; an empty first
            // page leaves hasMoreHistory true.
            hasMoreHistory = false;
        }
    }

    // 插入消息数据
    private void addMessages(List<ChatMessageEntity> mList) {
        // The new page is older than every message already shown, so lastSendMillis is reset
        // before it is formatted.
        lastSendMillis = 0;

        if (mList != null && mList.size() > 0) {
            // 发送时间格式化
            for (ChatMessageEntity entity : mList) {
                if (entity != null) {
                    MsgItemBean msgItem = entity.getMsgItem();
                    if (msgItem != null) {
                        // Entries are formatted in list order, so each label depends on the entry
                        // before it in this page. The first entry is compared with the current
                        // time instead, because lastSendMillis was reset.
                        msgItem.sendTimeF = formatSendTime(msgItem.sendTimeT);
                    }
                }
            }

            // The whole batch is prepended at once, ahead of the messages already shown.
            chatAdapter.addData(0, mList);
        }
    }

    @Override
    public void onChatSent() {
        // 发送消息后直接显示，而不用请求最新聊天记录
        if (chatAdapter.getItemCount() >= 1) {
            // Seeds lastSendMillis with the time of the last shown message, so the new message's
            // label follows the 3-minute rule against it.
            ChatMessageEntity lastItem = chatAdapter.getItem(chatAdapter.getItemCount() - 1);
            // 记录上次发送时间
            if (lastItem != null && lastItem.getMsgItem() != null) {
                lastSendMillis = StringUtils.safeParseLong(lastItem.getMsgItem().sendTimeT) * 1000;
            }
        }

        String content = mEtChatContent.getText().toString().trim();
        MsgItemBean sendItem = new MsgItemBean();
        sendItem.content = content;
        // Kept in seconds, because formatSendTime multiplies sendTimeT by 1000.
        long nowSeconds = TimeUtils.currentMillis() / 1000;
        sendItem.sendTimeT = String.valueOf(nowSeconds);
        // 格式化发送时间
        sendItem.sendTimeF = formatSendTime(String.valueOf(nowSeconds));

        // 获取当前用户信息
        UserDBData userDBData = UserDataUtils.getUserDBData();
        if (userDBData != null) {
            // The local item carries only the avatar; unlike own messages built in showMessages,
            // it gets no userId.
            UserInfoItem userInfoItem2 = new UserInfoItem();
            userInfoItem2.avatar = userDBData.avatar;
            sendItem.withUserInfo = userInfoItem2;
        }
        // Appended at the end as type 1.
        chatAdapter.addData(new ChatMessageEntity(1, sendItem));

        // 清空输入框
        mEtChatContent.setText("");
        // Both inputs are cleared so the placeholder does not keep showing the sent text.
        mEditContent.setText("");
        scrollToBottom();
    }

    @Override
    public void onChatDeleted() {
        if (!TextUtils.isEmpty(relStatus)) {
            // Example: "2" becomes "3". Integer.valueOf throws NumberFormatException if relStatus
            // is not a whole number.
            relStatus = String.valueOf(Integer.valueOf(relStatus) + 1);
            // 用户关系更新
            onRelStatusChanged();
        }
        // 发送关注关系变化通知
        postAttentionChangedEvent();
    }

    // 关注关系变化通知
    private void postAttentionChangedEvent() {
        // Subscribers must match the "action_attention_status_change" string.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("action", "action_attention_status_change");
        EventBus.getDefault().post(hashMap);
    }

    // 用户关系变化
    private void onRelStatusChanged() {
    }

    @Override
    public void setPresenter(MinePresenterContract.ChatPresenter presenter) {
        this.presenter = new net.belrivo.cjr.android.mine.presenter.ChatPresenter(this);
    }

    @OnClick({R.id.back_button, R.id.edit_content, R.id.btn_attention, R.id.btn_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                // 点击返回按钮
                exitHost();
                break;
            case R.id.edit_content:
                // 点击显示输入框
                mEtChatContent.setVisibility(View.VISIBLE);
                mEditContent.setVisibility(View.INVISIBLE);
                mEtChatContent.requestFocus();
                // Focus is requested first because showSoftInput acts on the focused view.
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mEtChatContent, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            case R.id.btn_attention:
                // 点击关注/取关
                onAttentionClick();
                break;
            case R.id.btn_send:
                // 发送消息
                String content = mEtChatContent.getText().toString().trim();

                // Nothing is sent for blank text or before withUserId is known.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(withUserId)) {
                    presenter.loadChatPage(withUserId, content);
                }
                break;
        }
    }

    // 点击关注/取关
    private void onAttentionClick() {
        // "1" or "3" calls loadChat. Any other value, including null before the first page
        // arrives, calls deleteChat.
        if (TextUtils.equals(relStatus, "1") || TextUtils.equals(relStatus, "3")) {
            presenter.loadChat(withUserId);
        } else {
            presenter.deleteChat(withUserId);
        }
    }

    // 列表滚动到底部
    private void scrollToBottom() {
        layoutManager.scrollToPositionWithOffset(chatAdapter.getItemCount() - 1, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed scroll so it cannot run after destroy.
        handler.removeMessages(0);
    }

    // 格式化发送时间
    private String formatSendTime(String sendTimeT) {
        // 发送时间，精确到毫秒的时间戳
        long timeMillis = StringUtils.safeParseLong(sendTimeT) * 1000;
        // Stays null when none of the rules below produces a label.
        String resultTime = null;

        // A time that is not positive leaves the result null and does not touch lastSendMillis.
        if (timeMillis > 0) {
            // 上次发送时间
            long lastTimeMillis = lastSendMillis;
            if (lastTimeMillis > 0) {
                // With a previous message, a label appears only if this one is later by at least 3
                // minutes (180000 ms). Previous 10:00:00 and this 10:02:00 differ by 120000 ms, so
                // there is no label; at 10:03:00 today the label is "10:03".
                if (timeMillis > lastTimeMillis && timeMillis - lastTimeMillis >= 3 * 60 * 1000) {
                    // 大于前一条发送时间，且间隔超过三分钟
                    if (timeMillis >= todayStartMillis) {
                        // 今天 HH:mm
                        resultTime = TimeUtils.formatMillis(timeMillis, "HH:mm");
                    } else if (timeMillis >= yesterdayStartMillis) {
                        // 昨天 HH:mm
                        resultTime = "昨天 " + TimeUtils.formatMillis(timeMillis, "HH:mm");
                    } else if (timeMillis >= yearStartMillis) {
                        // M-d HH:mm
                        resultTime = TimeUtils.formatMillis(timeMillis, "M-d HH:mm");
                    } else {
                        // yyyy-M-d HH:mm
                        resultTime = TimeUtils.formatMillis(timeMillis, "yyyy-M-d HH:mm");
                    }
                }
            } else {
                // 是否今天
                if (timeMillis >= todayStartMillis) {
                    // With no previous message, today's messages get a label only if they are at
                    // least 3 minutes older than nowMillis; earlier days always get a date label.
                    if (nowMillis - timeMillis >= 3 * 60 * 1000) {
                        // 距当前时间超过三分钟
                        resultTime = TimeUtils.formatMillis(timeMillis, "HH:mm");
                    }
                } else if (timeMillis >= yesterdayStartMillis) {
                    // 昨天 HH:mm
                    resultTime = "昨天 " + TimeUtils.formatMillis(timeMillis, "HH:mm");
                } else if (timeMillis >= yearStartMillis) {
                    // M-d HH:mm
                    resultTime = TimeUtils.formatMillis(timeMillis, "M-d HH:mm");
                } else {
                    // yyyy-M-d HH:mm
                    resultTime = TimeUtils.formatMillis(timeMillis, "yyyy-M-d HH:mm");
                }
            }

            // Updated even when no label was produced, so the next gap is measured from this
            // message, not from the last labelled one.
            lastSendMillis = timeMillis;
        }

        return resultTime;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a click on the other user's avatar in a type 2 row acts: it opens that user's
        // profile with user_id and user_type "1".
        if (adapter != null && adapter.getItem(position) != null) {
            ChatMessageEntity itemEntity = (ChatMessageEntity) adapter.getItem(position);
            if (itemEntity != null) {
                int itemType = itemEntity.getItemType();
                MsgItemBean msgItem = itemEntity.getMsgItem();

                if (itemType == 2 && view.getId() == R.id.iv_receive_avatar) {
                    // 点击别人聊天头像
                    if (msgItem != null && msgItem.withUserInfo != null) {
                        String userId = msgItem.withUserInfo.userId;
                        Bundle args = new Bundle();
                        args.putString("user_id", userId);
                        args.putString("user_type", "1");
                        NavigationUtils.openFragment(getContext(), NewProfileFragment.class.getName(), args);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initView, so the keyboard listener does not outlive the
        // view.
        KeyboardUtils.unregisterKeyboardListener(getBaseActivity());
    }
}
