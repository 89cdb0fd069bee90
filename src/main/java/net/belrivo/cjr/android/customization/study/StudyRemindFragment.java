/*
 * Lists the user's study reminders and lets the user add or edit one through a dialog and turn
 * each on or off. The presenter sends the list to showRemind, and an "action_remind_change" event
 * from the bus asks the presenter again. A switch toggle is a two-step exchange. First,
 * onItemChildClick records the row and its new state and calls setRemind. Then hideProgress writes
 * that state into the row, unless showNetworkError came first and cleared the pending row.
 */
package net.belrivo.cjr.android.customization.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.study.adapter.StudyRemindListAdapter;
import net.belrivo.cjr.android.customization.study.presenter.StudyRemindPresenter;
import net.belrivo.cjr.android.response.bean.plan.RemindItem;
import net.belrivo.cjr.android.response.bean.plan.StudyRemindData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置学习提醒
 */
public class StudyRemindFragment extends IBaseFragment<CustomizationContract.StudyRemindPresenter>
        implements OnItemChildClickListener,
        CustomizationContract.StudyRemindView {
    @BindView(R.id.btn_add_remind)
    TextView mBtnAddRemind;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.rv_remind_list)
    RecyclerView mRvRemindList;

    private StudyRemindListAdapter remindAdapter;
    /**
     * Row whose switch change awaits the presenter's answer; -1 means none.
     */
    private int pendingPosition = -1;
    /**
     * State the switch was moved to, applied to the row in hideProgress.
     */
    private boolean switchChecked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Turns on event delivery for this fragment before the base onCreate runs, so OnEvent can
        // get remind-change maps.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_remind;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("设置提醒");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        remindAdapter = new StudyRemindListAdapter(R.layout.item_study_remind);
        mRvRemindList.setLayoutManager(manager);
        mRvRemindList.setAdapter(remindAdapter);
        // Presenter call made at setup and repeated in OnEvent whenever a remind change is posted.
        presenter.cancelRemind();
        remindAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void showRemind(StudyRemindData data) {
        remindAdapter.setNewData(null);
        if (data == null ||
                data.remindList == null ||
                data.remindList.size() <= 0) {
            // A null, missing or empty list leaves the rows cleared and returns without touching
            // the add button's enabled state.
            return;
        }
        remindAdapter.addData(data.remindList);
        // Adding stays possible below three reminders: two gives enabled, three gives disabled.
        mBtnAddRemind.setEnabled(data.remindList.size() < 3);
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showNetworkError() {
        // Clears the pending row so a later hideProgress leaves the row's stored status as it was.
        pendingPosition = -1;
    }

    @Override
    public void hideProgress() {
        // The range check covers a list that was reloaded and shrank while the request was out.
        if (pendingPosition >= 0 && pendingPosition < remindAdapter.getItemCount()) {
            RemindItem item = remindAdapter.getItem(pendingPosition);
            if (item != null) {
                // Stored status uses "1" when checked and "2" otherwise, matching the "1" on
                // / "2" off codes sent in setRemind.
                item.status = switchChecked ? "1" : "2";
                // setData replaces the row so the adapter redraws it with the new status.
                remindAdapter.setData(pendingPosition, item);
            }
        }
        pendingPosition = -1;
    }

    @Override
    public void setPresenter(CustomizationContract.StudyRemindPresenter remindPresenter) {
        this.presenter = new StudyRemindPresenter(this);
    }

    @OnClick({R.id.img_back, R.id.btn_add_remind})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                exitHost();
                break;
            case R.id.btn_add_remind:
                DialogManager
                        .getInstance()
                        .showStudyRemindDialog(getChildFragmentManager(), null, null, null, null);
                break;
            default:
        }
    }

    /**
     * MAIN thread mode delivers the map on the main thread, so the presenter call runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnEvent(HashMap<String, String> event) {
        if (event == null) return;
        // Maps without an "action" key, or with any other action, are ignored.
        if (event.containsKey("action")) {
            String action = event.get("action");
            if (TextUtils.equals(action, "action_remind_change")) {
                LogUtils.logInfo("warner_remind", "============删除成功刷新列表===========");
                presenter.cancelRemind();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RemindItem item = (RemindItem) adapter.getItem(position);
        if (item == null) return;
        int viewId = view.getId();
        if (viewId == R.id.txt_remind_time) {
            DialogManager
                    .getInstance()
                    .showStudyRemindDialog(
                            getChildFragmentManager(),
                            item.remindHour,
                            item.remindMinute,
                            item.remindCycle,
                            item.remindId);
        } else if (viewId == R.id.switch_remind_time) {
            // The switch has already flipped when the click arrives, so isChecked is the new
            // state; turning it on at row 2, for example, stores position 2 and sends "1".
            switchChecked = ((SwitchCompat) view).isChecked();
            pendingPosition = position;
            presenter.setRemind(item.remindId, switchChecked ? "1" : "2");//1:开启 2:关闭
        }
    }
}
