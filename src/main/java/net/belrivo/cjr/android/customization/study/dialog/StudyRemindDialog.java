/*
 * Lets the user pick a reminder time on two wheels and the weekdays it repeats on, then saves or
 * deletes that reminder through the presenter. Arguments from the static factory seed the fields.
 * onCreateView builds the list with a header holding the wheels, and initViews then fills in the
 * defaults, the wheels and the seven day rows. Wheel scrolls write remindHour and remindMinute,
 * row taps flip each item's isChecked, and the confirm button folds the checked ids into
 * remindCycle before sending. The presenter reports back through onLoadEnd after a save and
 * onLoadStart after a delete; both post a change event and close the dialog.
 */
package net.belrivo.cjr.android.customization.study.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zyyoona7.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseDialogFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.response.bean.plan.RemindCycleItem;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NotificationUtils;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TimeUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own CourseView, so the presenter's results arrive as calls on this dialog.
 */
public class StudyRemindDialog extends IBaseDialogFragment<CustomizationContract.CoursePresenter> implements View.OnClickListener, OnItemClickListener, CustomizationContract.CourseView {

    /**
     * Both wheels live in the list header and stay null until createHeaderView has run.
     */
    private WheelView<String> hourWheel;
    private WheelView<String> minuteWheel;
    /**
     * A two-digit hour string such as "08", matching hourList entries; the hour wheel listener
     * overwrites it on every selection.
     */
    private String remindHour;//时
    private String remindMinute;//分
    /**
     * Comma-separated weekday ids, 1 for Monday through 7 for Sunday; this default is replaced in
     * initViews whenever arguments exist.
     */
    private String remindCycle = "1,2,3,4,5,6,7";//重复的星期列表 1-周一，7-周日
    /**
     * Holds the seven weekday rows built in initViews; collectCheckedCycles reads its data list
     * back on confirm.
     */
    private StudyRemindCycleAdapter cycleAdapter;
    /**
     * Kept as a field because initViews sets its visibility after onCreateView has found it.
     */
    private TextView btnReset;
    /**
     * initWheels fills these with "00" to "23" and "00" to "59", so each entry's index equals its
     * numeric value.
     */
    private List<String> hourList = new ArrayList<>();
    private List<String> minuteList = new ArrayList<>();
    /**
     * Scratch list of checked weekday ids, cleared and refilled on each confirm.
     */
    private List<String> checkedCycles = new ArrayList<>();
    /**
     * Sent with a save only when non-empty, and sent with every delete.
     */
    private String remindId;

    /**
     * Stores the four values under the keys initViews reads back. Any of them may be null:
     * initViews then falls back to the current time, or to every day checked.
     */
    public static StudyRemindDialog loadCourseWithFilters(String currentHour, String currentMinute, String cycles, String rid) {
        StudyRemindDialog infoDialog = new StudyRemindDialog();
        Bundle bundle = new Bundle();
        bundle.putString("remind_hour", currentHour);
        bundle.putString("remind_minute", currentMinute);
        bundle.putString("remind_cycle", cycles);
        bundle.putString("remind_id", rid);
        infoDialog.setArguments(bundle);
        return infoDialog;
    }

    /**
     * These overrides set the base dialog's options: no navigation bar, not hideable, and the
     * background dimmed by 0.3.
     */
    @Override
    protected boolean hasNavigationBar() {
        return false;
    }

    @Override
    protected boolean isHideable() {
        return false;
    }

    @Override
    protected float getDimAmount() {
        return 0.3f;
    }

    /**
     * Needs onCreateView to have run first, since btnReset, cycleAdapter and both wheels are used
     * here without a null check.
     */
    @Override
    protected void initViews() {//初始化显示
        // When arguments exist, remindCycle can become null here, which initViews treats as every
        // day checked.
        if (getArguments() != null) {
            remindHour = getArguments().getString("remind_hour");
            remindMinute = getArguments().getString("remind_minute");
            remindCycle = getArguments().getString("remind_cycle");
            remindId = getArguments().getString("remind_id");
        }
        // Reset shows only when the caller supplied both hour and minute; a null or empty value
        // for either hides it.
        btnReset.setVisibility(!TextUtils.isEmpty(remindHour)&&!TextUtils.isEmpty(remindMinute)?View.VISIBLE:View.GONE);
        //默认的值
        String currentTime = TimeUtils.formatMillis(TimeUtils.currentMillis(), "HH:mm");
        // Only missing values fall back to the current time. For "14:05" the split gives "14" and
        // "05", so an empty hour becomes "14" and an empty minute "05", while a supplied value is
        // kept.
        if (TextUtils.isEmpty(remindHour) && !TextUtils.isEmpty(currentTime)) {
            String[] times = currentTime.split(":");
            if (times.length > 0) {
                remindHour = times[0];
            } else {
                remindHour = "00";
            }
        }
        if (TextUtils.isEmpty(remindMinute) && !TextUtils.isEmpty(currentTime)) {
            String[] times = currentTime.split(":");
            if (times.length > 1) {
                remindMinute = times[1];
            } else {
                remindMinute = "00";
            }
        }
        // Runs after the defaults are settled so the wheels start at remindHour and remindMinute.
        initWheels();
        // Ids 1 to 7 map Monday to Sunday, in the same form remindCycle and the save request use.
        List<RemindCycleItem> cycleItems = new ArrayList<>();
        RemindCycleItem item1 = new RemindCycleItem();
        item1.cycleId = "1";
        item1.cycleName = "每周一";
        // contains is a substring test on the comma list. For example, "1,3,5" checks Monday,
        // Wednesday and Friday, and a null list checks all seven rows.
        item1.isChecked = remindCycle==null||remindCycle.contains("1");
        cycleItems.add(item1);
        RemindCycleItem item2 = new RemindCycleItem();
        item2.cycleId = "2";
        item2.cycleName = "每周二";
        item2.isChecked = remindCycle==null||remindCycle.contains("2");
        cycleItems.add(item2);
        RemindCycleItem item3 = new RemindCycleItem();
        item3.cycleId = "3";
        item3.cycleName = "每周三";
        item3.isChecked = remindCycle==null||remindCycle.contains("3");
        cycleItems.add(item3);
        RemindCycleItem item4 = new RemindCycleItem();
        item4.cycleId = "4";
        item4.cycleName = "每周四";
        item4.isChecked = remindCycle==null||remindCycle.contains("4");
        cycleItems.add(item4);
        RemindCycleItem item5 = new RemindCycleItem();
        item5.cycleId = "5";
        item5.cycleName = "每周五";
        item5.isChecked = remindCycle==null||remindCycle.contains("5");
        cycleItems.add(item5);
        RemindCycleItem item6 = new RemindCycleItem();
        item6.cycleId = "6";
        item6.cycleName = "每周六";
        item6.isChecked = remindCycle==null||remindCycle.contains("6");
        cycleItems.add(item6);
        RemindCycleItem item7 = new RemindCycleItem();
        item7.cycleId = "7";
        item7.cycleName = "每周日";
        item7.isChecked = remindCycle==null||remindCycle.contains("7");
        cycleItems.add(item7);
        // The rows go in after the header was added, so the wheels sit above Monday through
        // Sunday.
        cycleAdapter.addData(cycleItems);
    }

    /**
     * 初始化滚轮
     */
    private void initWheels() {//初始化滚轮
        // Single digits are zero-padded so entries match the "HH" and "mm" strings; for example, 7
        // becomes "07".
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add(String.valueOf(i));
            }
        }
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(String.valueOf(i));
            }
        }
        // The minute wheel below repeats this styling line for line, so change both together.
        hourWheel.setSelectedItemTextColor(getResources().getColor(R.color.colorBlack4));
        hourWheel.setNormalItemTextColor(getResources().getColor(R.color.colorGray9B));
        hourWheel.setTextSize(13f, true);
        hourWheel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        hourWheel.setShowDivider(true);
        hourWheel.setDividerType(WheelView.DIVIDER_TYPE_FILL);
        hourWheel.setDividerColor(getResources().getColor(R.color.color_d8d8d8));
        hourWheel.setDividerHeight(0.5f, true);
        hourWheel.setLineSpacing(15f, true);
        hourWheel.setVisibleItems(3);

        minuteWheel.setSelectedItemTextColor(getResources().getColor(R.color.colorBlack4));
        minuteWheel.setNormalItemTextColor(getResources().getColor(R.color.colorGray9B));
        minuteWheel.setTextSize(13f, true);
        minuteWheel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        minuteWheel.setShowDivider(true);
        minuteWheel.setDividerType(WheelView.DIVIDER_TYPE_FILL);
        minuteWheel.setDividerColor(getResources().getColor(R.color.color_d8d8d8));
        minuteWheel.setDividerHeight(0.5f, true);
        minuteWheel.setLineSpacing(15f, true);
        minuteWheel.setVisibleItems(3);

        hourWheel.setData(hourList);
        minuteWheel.setData(minuteList);
        // Scrolling writes the chosen string straight into remindHour, so confirm sends the value
        // the wheel last reported.
        hourWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                remindHour = data;
            }
        });
        minuteWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                remindMinute = data;
            }
        });
        //滚轮位置
        if (StringUtils.safeParseInt(remindHour) < hourList.size()) {
            // Because index equals value, parsing "14" selects position 14; the size check skips a
            // value such as "30" that has no matching row.
            hourWheel.setSelectedItemPosition(StringUtils.safeParseInt(remindHour));
        }
        if (StringUtils.safeParseInt(remindMinute) < minuteList.size()) {
            minuteWheel.setSelectedItemPosition(StringUtils.safeParseInt(remindMinute));
        }
    }

    @Override
    public void setPresenter(CustomizationContract.CoursePresenter presenter) {
        // The argument is not used: a new StudyRemindPresenterImpl bound to this dialog is
        // created, so its callbacks land in onLoadStart and onLoadEnd.
        this.presenter = new StudyRemindPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the close, confirm and reset buttons plus the day list; onClick
        // handles all three buttons.
        View view = inflater.inflate(R.layout.dialog_study_remind, container, false);
        ImageView imgClose = view.findViewById(R.id.dlg_close);
        TextView btnSure = view.findViewById(R.id.btn_remind_sure);
        btnReset = view.findViewById(R.id.btn_remind_reset);
        RecyclerView listCycle = view.findViewById(R.id.rv_cycle_list);
        // Must finish before the view is returned, so cycleAdapter exists when initViews adds the
        // day rows.
        initRecycler(listCycle);
        imgClose.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        return view;
    }

    private void initRecycler(RecyclerView listCycle) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        cycleAdapter = new StudyRemindCycleAdapter(R.layout.item_remind_cycle);
        listCycle.setLayoutManager(linearLayoutManager);
        listCycle.setAdapter(cycleAdapter);
        // The header holds the hour and minute wheels, so hourWheel and minuteWheel are only set
        // after this call, which comes before initViews.
        cycleAdapter.addHeaderView(createHeaderView(listCycle));
        // Row taps go to onItemClick, which toggles that day.
        cycleAdapter.setOnItemClickListener(this);
    }

    private View createHeaderView(RecyclerView listCycle) {
        // Inflated with the list's parent only for layout params and attachToRoot false, so the
        // view enters the screen solely through addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.item_remind_list_header, (ViewGroup) listCycle.getParent(), false);
        hourWheel = headerView.findViewById(R.id.time_hour);
        minuteWheel = headerView.findViewById(R.id.time_minute);
        return headerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_close:
                dismiss();
                break;
            case R.id.btn_remind_sure:
                // Saving needs notification permission; without it nothing is sent, and a tip
                // dialog points the user to system settings instead.
                boolean enabled = NotificationUtils.areNotificationsEnabled(context);
                if(enabled) {//开启有通知权限的情况下才设置
                    // Empty values become "00" so the request never carries a blank time.
                    if (TextUtils.isEmpty(remindHour)) {
                        remindHour = "00";
                    }
                    if (TextUtils.isEmpty(remindMinute)) {
                        remindMinute = "00";
                    }
                    // Must run before the save call, since it rewrites remindCycle from the rows'
                    // current check states.
                    collectCheckedCycles();
                    // On success the presenter calls onLoadEnd.
                    presenter.loadCourseWithFilters(remindHour, remindMinute, remindCycle, remindId);
                }else{
                    // The tip asks the user to turn on notifications in system settings and offers
                    // a dismiss button and a go-to-settings button.
                    DialogManager.getInstance().showSimpleTipDialog(getChildFragmentManager(), "请在手机“设置-通知”中打开青禾学堂的所有权限通知，即可正常使用学习提醒", "知道了", "去设置", new OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(int type) {
                            // Only type 1 opens the system notification settings.
                            if(type==1){//跳转到设置页面
                                NotificationUtils.openNotificationSettings(activity);
                            }
                        }
                    });
                }
                break;
            case R.id.btn_remind_reset:
                // Deletes the reminder with remindId; on success the presenter calls onLoadStart.
                presenter.loadCourse(remindId);
                break;
        }
    }

    /**
     * Rebuilds remindCycle from the checked rows in list order; for example, Monday, Wednesday and
     * Friday checked gives "1,3,5". With no row checked, the join is skipped and remindCycle keeps
     * its earlier value, which may still be null.
     */
    private void collectCheckedCycles() {
        List<RemindCycleItem> data = cycleAdapter.getData();
        checkedCycles.clear();
        if (data.size() > 0) {
            for (RemindCycleItem item : data) {
                if (item != null && item.isChecked) {
                    checkedCycles.add(item.cycleId);
                }
            }
        }
        if (checkedCycles != null && checkedCycles.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String s : checkedCycles) {
                sb.append(s);
                // indexOf gives each id's position because the seven ids are distinct, so only the
                // last id gets no trailing comma.
                if (checkedCycles.indexOf(s) < checkedCycles.size() - 1) {
                    sb.append(",");
                }
            }
            remindCycle = sb.toString();
        }
    }

    @Override
    public void onLoadStart() {//删除提醒成功
        // Called by the presenter after a delete succeeds.
        ToastUtils.showToast(context, "删除成功");
        postRemindChangeEvent();
        dismiss();
    }

    @Override
    public void onLoadEnd() {//设置提醒成功
        // Called by the presenter after a save succeeds.
        ToastUtils.showToast(context, "设置成功");
        postRemindChangeEvent();
        dismiss();
    }

    /**
     * Posts a plain Map on the default EventBus, so a subscriber must accept Map and check the
     * "action" value.
     */
    private void postRemindChangeEvent() {
        Map<String, String> data = new HashMap<>();
        data.put("action", "action_remind_change");
        EventBus.getDefault().post(data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row object is changed in place, then passed to setData so the adapter rebinds that
        // row and redraws its check mark.
        RemindCycleItem remindCycleItem = (RemindCycleItem) adapter.getItem(position);
        if (remindCycleItem != null) {
            remindCycleItem.isChecked = !(remindCycleItem.isChecked);
            cycleAdapter.setData(position, remindCycleItem);
        }
    }
}
