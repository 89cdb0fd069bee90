/*
 * Lists a class's online schedule entries and opens the matching detail screen when a row is
 * tapped. The list arrives through fragment arguments as in the offline variant. initView also
 * reads the enclosing ProjectSignUpClassDetailFragment, whose signStatus controls the row arrow
 * and whose signedUp flag gates clicks. onScheduleItemClick picks the target screen from the
 * item's content type and, for live items, its status, then opens it through NavigationUtils with
 * a bundle of ids.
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
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.interact_class.PlaybackDetailFragment;
import net.belrivo.cjr.android.interact_class.SubscribeDetailFragment;
import net.belrivo.cjr.android.live.LiveAdvanceDetailFragment;
import net.belrivo.cjr.android.live.WatchFragment;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.ralmevio.android.utils.NavigationUtils;

/**
 * @apiNote 线上排课
 */
public class ClassDetailScheduleOnlineFragment extends BaseFragment {

    public static final String EXTRA_CLASS_DETAIL_ONLINE = "class_detail_online";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private List<ClassDetailModel.ScheduleBean.ListBean> scheduleList;

    /**
     * As in the offline fragment, the list must be an ArrayList of Parcelable items because of the
     * cast.
     */
    public static ClassDetailScheduleOnlineFragment newInstance(List<ClassDetailModel.ScheduleBean.ListBean> list) {
        Bundle args = new Bundle();
        ClassDetailScheduleOnlineFragment fragment = new ClassDetailScheduleOnlineFragment();
        args.putParcelableArrayList(EXTRA_CLASS_DETAIL_ONLINE, (ArrayList<? extends Parcelable>) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null && getArguments().containsKey(EXTRA_CLASS_DETAIL_ONLINE)) {
            scheduleList = getArguments().getParcelableArrayList(EXTRA_CLASS_DETAIL_ONLINE);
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
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, R.drawable.shape_divider_graycc));
        // This fragment must be a child of ProjectSignUpClassDetailFragment: the cast fails
        // otherwise, and signStatus is read from the parent right away.
        ProjectSignUpClassDetailFragment fragment = (ProjectSignUpClassDetailFragment) getParentFragment();
        // The list goes straight into the adapter constructor; a signStatus of "1" shows the right
        // arrow on every row.
        OnlineScheduleAdapter adapter = new OnlineScheduleAdapter(R.layout.item_class_schedule_online, scheduleList, fragment.signStatus);
        mRecyclerView.setAdapter(adapter);

        // The parent captured here is the one read in initView; it is not looked up again on each
        // tap.
        adapter.setOnItemClickListener((adapter1, view1, position) -> onScheduleItemClick(fragment, adapter1, view1, position));

    }

    private void onScheduleItemClick(ProjectSignUpClassDetailFragment fragment, BaseQuickAdapter adapter, View view, int position) {

        // Taps do nothing until the parent reports signedUp; if no parent was passed, the tap is
        // handled anyway.
        if (fragment != null && !fragment.signedUp) {
            return;
        }

        // The item is read from the adapter's own data, so the position maps to the entry that was
        // drawn.
        ClassDetailModel.ScheduleBean.ListBean item = (ClassDetailModel.ScheduleBean.ListBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        /**
         1: 小课堂; 2: 直播; 3: 课程; 7: 小课堂回放
         */
        switch (item.getContentType()) {
            case "1":
                bundle.putString("class_id", item.getObjectId());
                NavigationUtils.openFragment(getContext(), SubscribeDetailFragment.class.getName(), bundle);
                break;
            case "7":
                // Playback entries carry both the video id and the class id.
                bundle.putString("video_id", item.getVid());
                bundle.putString("class_id", item.getObjectId());
                NavigationUtils.openFragment(getContext(), PlaybackDetailFragment.class.getName(), bundle);
                break;
            case "2":
                // Live items pick a screen by status: "1" or "3" open WatchFragment as a live
                // stream, "2" opens the advance detail, "5" opens WatchFragment in playback mode,
                // and any other status opens nothing. Example: status "3" puts live_id and
                // live_form=live_living in the bundle.
                if (TextUtils.equals(item.getStatus(), "1") || TextUtils.equals(item.getStatus(), "3")) {
                    bundle.putString("live_id", item.getObjectId());
                    bundle.putString("live_form", "live_living");
                    NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle);
                } else if (TextUtils.equals(item.getStatus(), "2")) {
                    bundle.putString("live_id", item.getObjectId());
                    NavigationUtils.openFragment(getContext(), LiveAdvanceDetailFragment.class.getName(), bundle);
                } else if (TextUtils.equals(item.getStatus(), "5")) { //5-回放
                    bundle.putString("live_id", item.getObjectId());
                    bundle.putString("live_form", "live_playback");
                    NavigationUtils.openFragment(getContext(), WatchFragment.class.getName(), bundle);
                }
                break;
            case "3":
                bundle.putString("course_id", item.getObjectId());
                NavigationUtils.openFragment(getContext(), CourseDetailsFragment.class.getName(), bundle);
                break;
            // Unknown content types are ignored.
            default:
        }
    }


    static class OnlineScheduleAdapter extends BaseQuickAdapter<ClassDetailModel.ScheduleBean.ListBean, BaseViewHolder> {

        /**
         * Copied from the parent's signStatus; only the value "1" makes the right arrow visible.
         */
        private final String rightIconFlag;

        public OnlineScheduleAdapter(int layoutResId, List<ClassDetailModel.ScheduleBean.ListBean> list, String rightIconFlag) {
            super(layoutResId, list);
            this.rightIconFlag = rightIconFlag;
        }

        @Override
        protected void convert(BaseViewHolder holder, ClassDetailModel.ScheduleBean.ListBean item) {
            if (item != null) {
                // Types "1" and "7" share the same label.
                if (TextUtils.equals(item.getContentType(), "1") || TextUtils.equals(item.getContentType(), "7")) { //小课堂
                    holder.setText(R.id.tv_type_name, "小课堂");
                } else if (TextUtils.equals(item.getContentType(), "2")) { //直播
                    holder.setText(R.id.tv_type_name, "直\t播");
                } else if (TextUtils.equals(item.getContentType(), "3")) { //课程
                    holder.setText(R.id.tv_type_name, "课\t程");
                }
                holder.setVisible(R.id.iv_right, TextUtils.equals(rightIconFlag, "1"));
                holder.setText(R.id.tv_title, item.getTitle());
                // An empty or null display time hides the time view.
                holder.setGone(R.id.tv_time, TextUtils.isEmpty(item.getDisplayTime()));
                holder.setText(R.id.tv_time, item.getDisplayTime());
            }
        }
    }

}
