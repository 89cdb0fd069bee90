/*
 * Shows one live class's booking details and lets the user book, cancel or copy the address.
 * initView reads "class_id" from the arguments and asks the presenter for details, and showDetail
 * turns the reply into adapter rows. Tapping the header's tips button asks the presenter to switch
 * status, and the toggleSubscribe callback flips subscribeStatus locally and refreshes the button.
 * When the view is destroyed, a changed status is broadcast over EventBus so SubscribeFragment can
 * flip its remembered row. The status is held as the strings "0" and "1".
 */
package net.belrivo.cjr.android.interact_class;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.interact_class.adapter.SubscribeDetailAdapter;
import net.belrivo.cjr.android.interact_class.adapter.SubscribeDetailItem;
import net.belrivo.cjr.android.interact_class.presenter.SubscribeDetailPresenter;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.response.bean.interact_class.SubscribeDetailData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NotificationUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约详情页
 */
public class SubscribeDetailFragment extends IBaseFragment<InteractClassContracts.SubscribeDetailView> implements OnItemChildClickListener, InteractClassContracts.SubscribeDetailPresenter {

    /**
     * Bound by SubscribeDetailFragment_ViewBinding; initView gives it a fixed title.
     */
    @BindView(R.id.tv_resume_course_title)
    TextView mTitleName;
    @BindView(R.id.rv_subscribe_detail)
    RecyclerView mRvSubscribeDetail;

    /**
     * Read from the "class_id" argument; it is also the id sent with every status switch.
     */
    private String classId;
    private SubscribeDetailAdapter adapter;
    /**
     * Current booking status: "1" is booked and anything else counts as not booked in the button
     * request, while toggleSubscribe only treats "0" as not booked.
     */
    private String subscribeStatus;
    /**
     * Status as first loaded; onDestroyView compares it with subscribeStatus to decide whether to
     * broadcast.
     */
    private String initialSubscribeStatus;
    /**
     * Static, so one Handler serves every instance; each instance cancels only its own runnable.
     */
    private static Handler uiHandler = new Handler();
    /**
     * One runnable object per fragment, so removeCallbacks in onDestroyView matches the exact
     * object that scheduleRefresh posted.
     */
    private Runnable refreshRunnable = this::exitHost;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscribe_detail;
    }

    @Override
    protected void initView(View view) {
        mTitleName.setText("预告详情");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // Starts with no rows; showDetail appends them once the presenter replies.
        adapter = new SubscribeDetailAdapter(null);
        mRvSubscribeDetail.setLayoutManager(mLayoutManager);
        mRvSubscribeDetail.setAdapter(adapter);
        // With no arguments or an empty id, nothing is requested and the list stays empty.
        if (getArguments() != null) {
            classId = getArguments().getString("class_id");
            if (!TextUtils.isEmpty(classId)) {
                //课程详情数据
                presenter.showSubscribeTip(classId);
            }
        }
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Left empty because the detail request is sent from initView.
     */
    @Override
    protected void loadData() {

    }

    /**
     * 显示课程详情
     * @param item
     */
    @Override
    public void showDetail(SubscribeDetailData item) {
        // A null reply adds no rows.
        if (item != null) {
            String coverImg = item.coverImg;
            String classTitle = item.classTitle;
            String classAddress = item.classAddress;
            String classStatus = item.classStatus;
            String startTime = item.startTime;
            String classDesc = item.classDesc;
            String subscribeNum = item.subscribeNum;
            // Both fields start from the same value, so an even number of toggles leaves them
            // equal and no event is posted; for example "0" to "1" to "0" broadcasts nothing.
            subscribeStatus = item.isSubscribe;
            initialSubscribeStatus = item.isSubscribe;
            List<UserInfoItem> subscribeUser = item.subscribeUser;
            // Row type 1 is the header; it gets the starting status so its button matches the
            // server state.
            adapter.addData(new SubscribeDetailItem(1, coverImg, startTime, classStatus, classAddress, classTitle, subscribeStatus));
            // The description title (type 2) and text (type 3) rows are added only when there is
            // text.
            if (!TextUtils.isEmpty(classDesc)) {
                adapter.addData(new SubscribeDetailItem(2, "活动简介", ""));
                adapter.addData(new SubscribeDetailItem(3, classDesc));
            }
            // The booking-count row is always added, with subscribeNum filled into the string
            // resource's format.
            adapter.addData(new SubscribeDetailItem(2, "预约人数", String.format(getString(R.string.str_class_subscribe_num_tips), subscribeNum)));
            // The booked-users row (type 4) is added only for a non-null, non-empty user list.
            if (subscribeUser != null && subscribeUser.size() > 0) {
                adapter.addData(new SubscribeDetailItem(4, subscribeNum, subscribeUser));
            }
        }
    }

    /**
     * 延迟执行
     */
    @Override
    public void scheduleRefresh(){
        // Leaves the page after 2000 ms on the main looper.
        uiHandler.postDelayed(refreshRunnable, 2000);
    }

    /**
     * 状态改变,同步UI
     */
    @Override
    public void toggleSubscribe(){
        // Only "0" switches to booked; "1", null or any other value switches to "0".
        if (TextUtils.equals(subscribeStatus, "0")) {
            subscribeStatus = "1";
            // When notifications are off, a dialog replaces the toast and offers to open the
            // settings.
            if (NotificationUtils.areNotificationsEnabled(getContext())) {
                showToast("预约成功，直播开始时通知你");
            } else {
                String title = "预约成功\n但通知未开启，将无法收到开播提醒";
                String cancel = "忽略";
                String confirm = "去开启";
                DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), title, cancel, confirm, new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int action) {
                        // Only action 1 opens the system notification settings; other actions just
                        // close the dialog.
                        if (action == 1) {
                            NotificationUtils.openNotificationSettings(getContext());
                        }
                    }
                });
            }
        } else {
            subscribeStatus = "0";
            showToast("预约已取消");
        }
        // Pushes the new status into the adapter so the header button redraws.
        adapter.setTipsStatus(subscribeStatus);
    }

    @Override
    public void setPresenter(InteractClassContracts.SubscribeDetailView mPresenter) {
        // The argument is ignored; a new SubscribeDetailPresenter is built around this fragment.
        presenter = new SubscribeDetailPresenter(this);
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Bound by the ViewBinding class through a debounced click listener.
     */
    @OnClick(R.id.tv_course_back)
    public void OnClickView() {
        exitHost();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            SubscribeDetailItem item = (SubscribeDetailItem) adapter.getItem(position);
            // Only the header row (type 1) carries the tips and copy buttons.
            if (item != null && item.getItemType() == 1) {
                if (view.getId() == R.id.btn_class_start_tips) {
                    //设置状态
                    presenter.showSubscribeDialog(classId, "2", TextUtils.equals(subscribeStatus, "1") ? "2" : "1");
                } else if (view.getId() == R.id.btn_class_copy) {
                    //复制文本
                    String copyText = item.getAddress();
                    // Copies the header row's address as plain text.
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", copyText);
                    clipboard.setPrimaryClip(clip);
                    showToast("复制成功");
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts a map whose "action" is "action_subscribe_status_change";
        // SubscribeFragment.onEvent reacts by flipping the row it last opened.
        if (!TextUtils.equals(subscribeStatus, initialSubscribeStatus)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("action", "action_subscribe_status_change");
            EventBus.getDefault().post(map);
        }
        // Drops a pending delayed exit so it cannot run after the view is gone.
        if (uiHandler != null)uiHandler.removeCallbacks(refreshRunnable);
    }
}
