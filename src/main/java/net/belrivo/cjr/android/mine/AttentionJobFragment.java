/*
 * Lets the user choose jobs from a list of job types and the jobs within the chosen type. The from
 * argument picks the mode. from_att_job allows up to three picks, shows them as removable labels
 * with a count, and saves through presenter.saveJob. from_job keeps a single pick and submits it
 * through presenter.deleteJob, sometimes after a confirm dialog. Loading starts in initView and
 * goes through loadJobData to presenter.loadJob. showJob then restores the saved selection into
 * selLabels and redraws both lists, deriving each isSelected flag from selLabels. The shared state
 * is pos (the shown type), oldPos (the last clicked job row) and selLabels.
 */
package net.belrivo.cjr.android.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.mine.adapter.JobListAdapter;
import net.belrivo.cjr.android.mine.adapter.JobTypeAdapter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.JobDataModel;
import net.belrivo.cjr.android.response.bean.JobItemModel;
import net.belrivo.cjr.android.response.bean.JobTypeModel;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.LogUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.UserDataUtils;
import net.belrivo.cjr.android.views.LabelsView;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 关注岗位（地区岗位设置）
 **/
public class AttentionJobFragment extends IBaseFragment<MinePresenterContract.JobPresenter>
        implements OnItemClickListener, MinePresenterContract.JobView {

    @BindView(R.id.tv_num)
    TextView mTvJobNum;
    @BindView(R.id.ll_title)
    LinearLayout mLlTitle;
    @BindView(R.id.label_job)
    LabelsView mLabelJob;
    @BindView(R.id.rv_job_type_list)
    RecyclerView mRvJobTypeList;
    @BindView(R.id.rv_job_list)
    RecyclerView mRvJobList;
    @BindView(R.id.text_title_name)
    TextView mTitleView;
    @BindView(R.id.text_title_other)
    TextView mBtnSave;

    private JobTypeAdapter jobTypeAdapter;
    private JobListAdapter jobListAdapter;
    /**
     * This is the type list from the response. Each type's itemList becomes jobItems when that
     * type is shown.
     */
    private List<JobTypeModel> jobTypes;
    private List<JobItemModel> jobItems;
    /**
     * Index of the shown type, valid for both jobTypes and jobTypeAdapter.
     */
    private int pos = 0;
    /**
     * Job row clicked last, where -1 means none. A repeat click on the same row is ignored. In
     * from_job mode this row is also unhighlighted when another row is picked.
     */
    private int oldPos = -1;
    /**
     * In from_job mode job_id and typeId come from the first job the server returned as selected.
     * job_id is compared with the new pick when saving.
     */
    private String job_id, fromSource, typeId;
    private String jobName;
    private String savedJobName;
    /**
     * Set when from_job mode loaded with no saved job. Saving then asks for confirmation with the
     * province tips text.
     */
    private boolean isTip;
    /**
     * The current selection, shared by saving, the labels view and the row flags.
     */
    private List<JobItemModel> selLabels = new ArrayList<>();


    /**
     * Loading is started from initView through initRecyclerViews instead.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {

        // With no from argument, or another value, fromSource matches neither mode. The layout
        // title is kept and loadJobData requests grand_type 1.
        if (getArguments() != null && getArguments().containsKey("from")) {
            fromSource = getArguments().getString("from");
            if (TextUtils.equals(fromSource, "from_job")) {
                mTitleView.setText("岗位");
                mLlTitle.setVisibility(View.GONE);
                mLabelJob.setVisibility(View.GONE);
            } else if (TextUtils.equals(fromSource, "from_att_job")) {
                mTitleView.setText("关注岗位");
                mLlTitle.setVisibility(View.VISIBLE);
                mLabelJob.setVisibility(View.VISIBLE);
            }
        }

        mBtnSave.setText("保存");
        mBtnSave.setVisibility(View.VISIBLE);
        // This must run after fromSource is set, because loadJobData chooses grand_type from it.
        initRecyclerViews();

        mLabelJob.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onLabelClick(View label, String data, int position) {
                // Removal is by the label's text, not its index, so every selected job with that
                // jobName is dropped.
                if (selLabels != null && selLabels.size() > 0 && position < selLabels.size()) {
                    removeJob(data);
                    updateSelectedJobsView();
                }
            }
        });
    }

    // 从已选岗位中移除名称为 posName 的岗位
    private void removeJob(String posName) {
        // Null entries are dropped as well. When nothing remains, oldPos is reset so that the next
        // row click is accepted.
        List<JobItemModel> cacheLabels = new ArrayList<>();
        for (JobItemModel label : selLabels) {
            if (label != null) {
                if (!TextUtils.equals(label.jobName, posName)) {
                    cacheLabels.add(label);
                }
            }
        }
        if (cacheLabels.size() == 0) {
            oldPos = -1;
        }
        selLabels.clear();
        selLabels.addAll(cacheLabels);
    }

    @Override
    public void setPresenter(MinePresenterContract.JobPresenter presenter) {
        // The passed presenter is not stored. A JobPresenter is created with this fragment as its
        // view.
        this.presenter = new net.belrivo.cjr.android.mine.presenter.JobPresenter(this);
    }

    @OnClick({R.id.btn_back, R.id.text_title_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exitHost();
                break;
            case R.id.text_title_other:
                saveJobs();
                break;
        }
    }

    private void saveJobs() {
        if (selLabels != null && selLabels.size() > 0) {
            // Ids are joined with commas, for example ids 12 and 15 become 12,15. Entries that are
            // null or have an empty id are left out.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < selLabels.size(); i++) {
                JobItemModel label = selLabels.get(i);
                if (label != null && !TextUtils.isEmpty(label.id)) {
                    builder.append(label.id);
                    if (i < selLabels.size() - 1) {
                        builder.append(",");
                    }
                }

            }
            LogUtils.logInfo("warner", "=========jobId-=============" + builder.toString());
            if (TextUtils.equals(fromSource, "from_att_job")) {
                // Attention mode sends the whole joined id list in one save call.
                presenter.saveJob(builder.toString());
            } else if (TextUtils.equals(fromSource, "from_job")) {
                String jobIds = builder.toString();
                // savedJobName is written to user data by onJobDeleted. It falls back to the
                // restored jobName when no selected job had an id.
                this.savedJobName = TextUtils.isEmpty(jobIds) ? jobName : selLabels.get(0).jobName;
                // No job was saved before, so the user must confirm first. Only flag 1 from the
                // dialog sends the request, and it falls back to job_id if the joined ids are
                // empty.
                if (isTip) {
                    DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, getString(R.string.str_province_job_setting_tips),
                            "取消", "确定",
                            flag -> {
                                if (flag == 1) {
                                    presenter.deleteJob(TextUtils.isEmpty(jobIds) ? job_id : jobIds);
                                }
                            });
                } else {
                    // An existing job differs from the new pick, for example job_id 7 and jobIds
                    // 9, so the user confirms the change first. If the new pick equals 7, the
                    // request is sent directly with no dialog.
                    if (!TextUtils.isEmpty(job_id) && !TextUtils.equals(job_id, jobIds)) {
                        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, "每自然月仅可修改一次，且消耗10朵小花",
                                "取消", "确认",
                                flag -> {
                                    if (flag == 1) {
                                        presenter.deleteJob(jobIds);
                                    }
                                });
                    } else {
                        //仍然保持一致
                        presenter.deleteJob(job_id);
                    }
                }
            }

        } else {
            // An empty selection only shows a toast and sends no request.
            if (TextUtils.equals(fromSource, "from_att_job")) {
                showToast("请至少选择一个岗位");
            } else {
                showToast("请选择岗位");
            }
        }
    }

    /**
     * Both lists scroll vertically, and this fragment is the item click listener for both.
     * onItemClick tells them apart by adapter class. Data is requested last so that showJob can
     * fill adapters that already exist.
     */
    private void initRecyclerViews() {
        LinearLayoutManager typelayoutManager = new LinearLayoutManager(getBaseActivity());
        mRvJobTypeList.setLayoutManager(typelayoutManager);
        jobTypeAdapter = new JobTypeAdapter(R.layout.item_job_type);
        mRvJobTypeList.setAdapter(jobTypeAdapter);
        jobTypeAdapter.setOnItemClickListener(this);

        LinearLayoutManager joblayoutManager = new LinearLayoutManager(getBaseActivity());
        jobListAdapter = new JobListAdapter(R.layout.item_job_list);
        mRvJobList.setAdapter(jobListAdapter);
        mRvJobList.setLayoutManager(joblayoutManager);
        jobListAdapter.setOnItemClickListener(this);

        loadJobData();
    }

    private void loadJobData() {
        // Type 2 is requested only in attention mode. Every other case asks for type 1.
        String grand_type = "1";
        if (TextUtils.equals(fromSource, "from_att_job")) {
            grand_type = "2";
        }
        presenter.loadJob(grand_type);
    }

    @Override
    public void showJob(JobDataModel res) {
        // A null response is ignored. restoreSelectedJobs runs first because refreshJobTypes
        // depends on the typeId and selLabels it sets.
        if (res != null) {
            List<JobItemModel> selectedList = res.selectedList;
            jobTypes = res.jobList;
            restoreSelectedJobs(selectedList);
            refreshJobTypes();
        }
    }

    @Override
    public void onJobSaved() {
        showToast("岗位设置成功");
        // Listeners receive the outcome as an EventBus map event before the host is closed.
        postActionEvent("action_save_job_success");
        exitHost();
    }

    @Override
    public void onJobDeleted() {
        // The chosen job name is stored in user data before the success event is posted.
        UserDataUtils.setJob(savedJobName);
        postActionEvent("action_job_success");
        exitHost();
    }

    @Override
    public void showJobError(int code, String error) {
        // Code 30001 shows the error with a button that opens FlowerFragment. Code 40001 shows it
        // with only a confirm button, which closes the host. Any other code only shows a toast.
        if (code == 30001) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, error,
                    "取消", "领取",
                    flag -> {
                        if (flag == 1) {
                            NavigationUtils.openFragment(getBaseActivity(), FlowerFragment.class.getName());
                        }
                    });
        } else if (code == 40001) {
            DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false, error,
                    "", "确定",
                    flag -> {
                        if (flag == 1) {
                            exitHost();
                        }
                    });

        } else {
            showToast(error);
        }
    }


    // 恢复接口返回的已选岗位
    private void restoreSelectedJobs(List<JobItemModel> selectedList) {
        // A non-empty list replaces selLabels. In from_job mode the first entry seeds job_id,
        // jobName and typeId, and typeId decides which type refreshJobTypes preselects.
        if (selectedList != null && selectedList.size() > 0) {
            selLabels.clear();
            selLabels.addAll(selectedList);
            if (TextUtils.equals(fromSource, "from_att_job")) {
                updateSelectedJobsView();
            } else {
                JobItemModel label = selectedList.get(0);
                if (label != null) {
                    job_id = label.id;
                    jobName = label.jobName;
                    this.typeId = label.typeId;
                }
            }
        } else {
            // With no saved selection, from_job mode marks the save as needing confirmation.
            // Attention mode redraws so that the count shows 0 and the labels are hidden.
            if (TextUtils.equals(fromSource, "from_job")) {
                isTip = true;
            } else if (TextUtils.equals(fromSource, "from_att_job")) {
                updateSelectedJobsView();
            }
        }
    }

    private void refreshJobTypes() {
        if (jobTypes != null && jobTypes.size() > 0) {
            // The adapter is rebuilt from jobTypes. The type whose id equals typeId is flagged,
            // and its index becomes pos, so a match at index 2 gives pos 2. Null types are
            // skipped.
            jobTypeAdapter.setNewData(null);
            for (int i = 0; i < jobTypes.size(); i++) {
                JobTypeModel jobType = jobTypes.get(i);
                if (jobType != null) {
                    if (TextUtils.equals(jobType.id, typeId)) {
                        jobType.isSelected = true;
                        pos = i;
                    } else {
                        jobType.isSelected = false;
                    }
                    jobTypeAdapter.addData(jobType);
                }
            }
            // When pos is still 0, whether from a match at index 0 or from no match at all, the
            // first type is flagged.
            if (pos == 0) {
                JobTypeModel jobType = jobTypes.get(0);
                if (jobType != null) {
                    jobType.isSelected = true;
                    jobTypeAdapter.setData(0, jobType);
                }
            }
        }

        // showJobsOfType does its own bounds check, so this call is harmless when jobTypes is
        // empty.
        showJobsOfType(pos);
    }

    private void showJobsOfType(int pos) {
        // An out-of-range index or a null type leaves the job list as it was. jobItems is the
        // type's own itemList, so flag changes write into those model objects.
        if (jobTypes != null && pos < jobTypes.size()) {
            JobTypeModel model = jobTypes.get(pos);
            if (model != null) {
                jobItems = model.itemList;
                refreshJobList();
            }
        }

    }

    private void refreshJobList() {
        if (jobItems != null && jobItems.size() > 0) {
            List<JobItemModel> cacheJobs = new ArrayList<>();
            if (selLabels != null && selLabels.size() > 0) {
                // Every row is first reset and then re-flagged when its id matches any selected
                // id.
                clearSelectionFlags();

                for (JobItemModel item : jobItems) {
                    if (item != null) {
                        item.isSelected = false;
                        for (JobItemModel model : selLabels) {
                            if (model != null) {
                                if (TextUtils.equals(model.id, item.id)) {
                                    item.isSelected = true;
                                }
                                // oldPos ends as the position, found by List.indexOf, of the last
                                // non-null selected job in this type's list. It is -1 when that
                                // job is not in the list.
                                oldPos = jobItems.indexOf(model);
                            }
                        }
                        cacheJobs.add(item);
                    }
                }

            } else {
                for (JobItemModel item : jobItems) {
                    if (item != null) {
                        item.isSelected = false;
                        cacheJobs.add(item);
                    }
                }
            }
            // The adapter receives the items without their null entries. A type with no jobs
            // empties the list.
            jobListAdapter.setNewData(null);
            jobListAdapter.addData(cacheJobs);
        } else {
            jobListAdapter.setNewData(null);
        }
    }

    /**
     * Resets every isSelected flag and removes null entries from jobItems in place, which changes
     * the type's itemList itself.
     */
    private void clearSelectionFlags() {
        List<JobItemModel> cacheJobs = new ArrayList<>();
        if (jobItems != null && jobItems.size() > 0) {
            for (JobItemModel item : jobItems) {
                if (item != null) {
                    item.isSelected = false;
                    cacheJobs.add(item);
                }
            }
            jobItems.clear();
            jobItems.addAll(cacheJobs);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A type click moves the highlight from the old pos to the new one and shows that type's
        // jobs. Clicking the already shown type only resets pos and oldPos.
        if (adapter.getItem(position) != null) {
            if (adapter instanceof JobTypeAdapter) {
                JobTypeModel model = (JobTypeModel) adapter.getItem(position);
                if (model != null) {
                    if (pos != position) {
                        JobTypeModel typeModel = (JobTypeModel) adapter.getItem(pos);
                        if (typeModel != null) {
                            typeModel.isSelected = false;
                            jobTypeAdapter.setData(pos, typeModel);
                        }
                        model.isSelected = true;
                        jobTypeAdapter.setData(position, model);
                        showJobsOfType(position);
                    }
                }
                pos = position;
                oldPos = -1;
            } else if (adapter instanceof JobListAdapter) {
                JobItemModel item = (JobItemModel) adapter.getItem(position);
                //最多选择三个岗位
                if (selLabels != null && selLabels.size() < 3) {
                    // A repeat click on the row in oldPos is ignored. For example, after row 2 is
                    // clicked, clicking row 2 again changes nothing.
                    if (item != null && oldPos != position) {
                        item.isSelected = true;
                        jobListAdapter.setData(position, item);

                        // from_job mode is single choice. The selection is cleared and the
                        // previous row is unflagged, so with oldPos 1, clicking row 4 leaves only
                        // row 4 selected.
                        if (TextUtils.equals(fromSource, "from_job")) {
                            selLabels.clear();
                            if (oldPos >= 0 && oldPos < jobListAdapter.getItemCount()) {
                                JobItemModel job = (JobItemModel) jobListAdapter.getItem(oldPos);
                                if (job != null) {
                                    job.isSelected = false;
                                }
                                jobListAdapter.setData(oldPos, job);
                            }
                        }
                        addJobSelection(item);
                        updateSelectedJobsView();
                    }
                    oldPos = position;
                } else {
                    if (!containsJob(item)) {
                        showToast("岗位选择已达上限");
                    }
                }
            }
        }

    }

    /**
     * Matches by id only, and a null job never matches.
     */
    private boolean containsJob(JobItemModel job) {
        if (selLabels != null && selLabels.size() > 0) {
            for (JobItemModel selectedJob : selLabels) {
                if (selectedJob != null && job != null) {
                    if (TextUtils.equals(selectedJob.id, job.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds the job only if no selected job has the same id, and ignores null.
     */
    private void addJobSelection(JobItemModel model) {
        if (model != null) {
            boolean isSur = false;
            if (selLabels.size() > 0) {
                for (JobItemModel job : selLabels) {
                    if (job != null) {
                        if (TextUtils.equals(model.id, job.id)) {
                            isSur = true;
                            break;
                        }
                    }
                }
            }
            if (!isSur) {
                selLabels.add(model);
            }
        }
    }

    /**
     * The shown type's rows are redrawn first so their flags follow selLabels. The count and
     * labels are updated only in attention mode, so two picks format str_profile_job_num with 2.
     */
    private void updateSelectedJobsView() {
        showJobsOfType(pos);

        if (TextUtils.equals(fromSource, "from_att_job")) {
            String label;
            if (selLabels != null && selLabels.size() > 0) {
                label = String.format(getString(R.string.str_profile_job_num), selLabels.size());
                mLabelJob.setVisibility(View.VISIBLE);
                mLabelJob.setLabels(getSelectedJobNames());
            } else {
                label = String.format(getString(R.string.str_profile_job_num), 0);
                mLabelJob.setVisibility(View.GONE);
            }
            mTvJobNum.setText(label);
        }
    }

    /**
     * The names are kept in selection order and null entries are skipped. The label click handler
     * passes one of these names back to removeJob.
     */
    private ArrayList<String> getSelectedJobNames() {
        ArrayList<String> list = new ArrayList<>();
        if (selLabels != null && selLabels.size() > 0) {
            for (JobItemModel label : selLabels) {
                if (label != null) {
                    list.add(label.jobName);
                }
            }
        }
        return list;
    }

    private void postActionEvent(String action) {
        // The event is a map with the single key action, posted on the default EventBus.
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        EventBus.getDefault().post(map);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_job;
    }


}
