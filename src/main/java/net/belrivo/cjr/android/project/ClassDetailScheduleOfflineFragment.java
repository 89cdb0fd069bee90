/*
 * Shows a read-only list of offline schedule entries passed in through the fragment arguments.
 * newInstance stores the list in a bundle and initArguments reads it back. initView then sets up a
 * vertical list with dividers and hands the entries to an adapter that shows title, time and
 * address. Nothing is loaded from the network.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenlenix.weight.RecycleViewDivider;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;

/**
 * @apiNote 线下排课
 */
public class ClassDetailScheduleOfflineFragment extends BaseFragment {

    public static final String EXTRA_CLASS_DETAIL_OFFLINE = "class_detail_offline";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<ClassDetailModel.ScheduleBean.ListBean> scheduleList;

    /**
     * The list must be an ArrayList of Parcelable items, because it is cast before being stored;
     * any other list type fails here with ClassCastException.
     */
    public static ClassDetailScheduleOfflineFragment newInstance(List<ClassDetailModel.ScheduleBean.ListBean> list) {
        Bundle args = new Bundle();
        ClassDetailScheduleOfflineFragment fragment = new ClassDetailScheduleOfflineFragment();
        args.putParcelableArrayList(EXTRA_CLASS_DETAIL_OFFLINE, (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        // Without the key, scheduleList stays null and the adapter is given null data.
        if (getArguments() != null && getArguments().containsKey(EXTRA_CLASS_DETAIL_OFFLINE)) {
            scheduleList = getArguments().getParcelableArrayList(EXTRA_CLASS_DETAIL_OFFLINE);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_detail_schedule;
    }

    @Override
    protected void initView(View view) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // Uses getContext for the divider as for the layout manager.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_divider_graycc));
        OfflineScheduleAdapter adapter = new OfflineScheduleAdapter(R.layout.item_class_schedule_offline);
        mRecyclerView.setAdapter(adapter);
        // Rows come only from the list read in initArguments; this fragment never refreshes them.
        adapter.setNewData(scheduleList);

    }

    static class OfflineScheduleAdapter extends BaseQuickAdapter<ClassDetailModel.ScheduleBean.ListBean, BaseViewHolder> {

        public OfflineScheduleAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder holder, ClassDetailModel.ScheduleBean.ListBean item) {
            if (item != null) {
                // An empty or null address hides both the address text and its icon, while an
                // empty display time hides only the time text.
                holder.setGone(R.id.tv_position, TextUtils.isEmpty(item.getAddress()));
                holder.setGone(R.id.tv_time, TextUtils.isEmpty(item.getDisplayTime()));
                holder.setGone(R.id.iv_position, TextUtils.isEmpty(item.getAddress()));
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_time, item.getDisplayTime());
                holder.setText(R.id.tv_position, item.getAddress());
            }
        }
    }
}
