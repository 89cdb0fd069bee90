/*
 * Lets the user pick a job from a ranked list and save it. loadData asks the presenter for the
 * list. showRank marks the job given in the "job_id" argument, moves it to the top and records
 * jobId, while item clicks move the highlight and record selectedJobId. The save button in the
 * title picks a path from jobIdMissing, jobId and selectedJobId: a tip dialog when no job was
 * passed in, a confirmation when the pick differs, or a direct submit. onRankSaved posts an event
 * and closes the page; showRankError maps two codes to dialogs and shows a toast for any other.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindColor;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.mine.adapter.CommonListAdapter;
import net.belrivo.cjr.android.mine.presenter.JobRankPresenterImpl;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.RankData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JobFragment extends IBaseListFragment<MinePresenterContract.JobRankPresenter> implements OnItemClickListener,
        MinePresenterContract.JobRankView {

    /**
     * Current job's id: set from the argument, then replaced in showRank by the id of the item at
     * the matched index.
     */
    private String jobId;
    /**
     * Set only by item clicks; null until the user picks a row.
     */
    private String selectedJobId;
    private CommonListAdapter adapter;
    /**
     * Adapter index of the highlighted row; showRank resets it to 0 after moving the current job
     * to the top.
     */
    private int selectedPosition = 0;
    @BindColor(R.color.colorMain)
    int colorMain;
    /**
     * True when the arguments carry no "job_id" or an empty one; an id absent from the list leaves
     * it false.
     */
    private boolean jobIdMissing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so the @Subscribe handler below is registered when the fragment
        // is created.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onTitleOtherClick() {
        // 如果没有职位
        if (jobIdMissing) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, getString(R.string.str_province_job_setting_tips),
                    "取消", "确定", JobFragment.this::onSetJobConfirm);
        } else if (!TextUtils.isEmpty(jobId) && !TextUtils.equals(jobId, selectedJobId)) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "每自然月仅可修改一次，且消耗10朵小花",
                    "取消", "确认", JobFragment.this::onChangeJobConfirm);
        } else {
            // Reached when no other row was picked or the pick equals jobId; the current job is
            // submitted as is.
            presenter.submitJob(jobId);
        }
    }

    private void onSetJobConfirm(int action) {
        if (action == 1) {
            // Falls back to jobId, which is the first row's id in this case, when the user
            // confirms without picking another row.
            presenter.submitJob(TextUtils.isEmpty(selectedJobId) ? jobId : selectedJobId);
        }
    }

    private void onChangeJobConfirm(int action) {
        if (action == 1) {
            presenter.submitJob(selectedJobId);
        }
    }

    @Override
    protected void loadData() {
        presenter.loadRank();
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout.setEnabled(false);
        mTextTitleName.setText("岗位");
        mTextTitleOther.setText("保存");
        mTextTitleOther.setTextColor(colorMain);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        adapter = new CommonListAdapter(R.layout.item_left_text_right_icon_layout);
        mRvBaseList.setLayoutManager(manager);
        mRvBaseList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void showRank(RankData data) {
        if (data == null || data.list == null || data.list.size() <= 0) {
            return;
        }

        // Example: rows A, B, C with job_id C give index 2; C is marked, moved to the front as C,
        // A, B, and selectedPosition becomes 0 to match.
        selectedPosition = findSelectedIndex(data.list);
        // Overwrites the id read from the arguments, so an unmatched id becomes the first row's
        // id.
        jobId = data.list.get(selectedPosition).id;
        data.list.get(selectedPosition).isSelected = true;

        if (selectedPosition != 0) {
            // 将当前职位移到数据首选
            RankData.ListBean bean = data.list.get(selectedPosition);
            data.list.remove(bean);
            data.list.add(0, bean);
            selectedPosition = 0;
        }
        adapter.addData(data.list);
    }

    @Override
    public void onRankSaved() {
        postEventAction("action_job_success");
        exitHost();
    }

    @Override
    public void showRankError(int errorCode, String errorMsg) {
        // Code 30001 offers a dialog leading to FlowerFragment; 40001 shows a single-button dialog
        // that closes the host on confirm; any other code only shows errorMsg.
        if (errorCode == 30001) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, errorMsg,
                    "取消", "领取", JobFragment.this::openFlowerPage);
        } else if (errorCode == 40001) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, errorMsg,
                    "", "确定", JobFragment.this::finishOnConfirm);
        } else {
            showToast(errorMsg);
        }
    }

    private void openFlowerPage(int action) {
        if (action == 1) {
            NavigationUtils.openFragment(getBaseActivity(), FlowerFragment.class.getName());
        }
    }

    private void finishOnConfirm(int action) {
        if (action == 1) {
            exitHost();
        }
    }

    @Override
    public void setPresenter(MinePresenterContract.JobRankPresenter presenter) {
        this.presenter = new JobRankPresenterImpl(this);
    }

    /**
     * The adapter parameter shadows the field; both rows are read from it before selectJobItem
     * updates them.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            selectJobItem((RankData.ListBean) adapter.getItem(position),
                    (RankData.ListBean) adapter.getItem(selectedPosition),
                    position);
        }
    }

    private void selectJobItem(RankData.ListBean currentItem, RankData.ListBean lastSelectedItem, int position) {
        // A click on the already highlighted row, or on a null item, changes nothing.
        if (selectedPosition == position || currentItem == null) {
            return;
        }

        selectedJobId = currentItem.id;
        currentItem.isSelected = true;
        // Both changed rows are pushed back through setData, so only those two rows redraw.
        adapter.setData(position, currentItem);

        if (lastSelectedItem != null) {
            lastSelectedItem.isSelected = false;
            adapter.setData(selectedPosition, lastSelectedItem);
        }

        selectedPosition = position;
    }

    /**
     * Any FlowerEvent posted on the bus closes this page, with delivery on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowerToEveryQA(FlowerEvent event) {
        exitHost();
    }

    /**
     * Returns the index of the row whose id equals the "job_id" argument, skipping null rows; no
     * argument, an empty one or no match all return 0.
     */
    private int findSelectedIndex(List<RankData.ListBean> data) {
        if (getArguments() == null || !getArguments().containsKey("job_id")) {
            jobIdMissing = true;
            return 0;
        }

        jobId = getArguments().getString("job_id");
        if (TextUtils.isEmpty(jobId)) {
            jobIdMissing = true;
            return 0;
        }

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) == null) {
                continue;
            }

            if (TextUtils.equals(data.get(i).id, jobId)) {
                return i;
            }
        }

        return 0;
    }
}
