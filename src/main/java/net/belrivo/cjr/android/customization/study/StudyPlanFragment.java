/*
 * Shows the user's study plan as a list of courses and keeps the add-course button in step with
 * how many there are. The presenter loads the plan on each resume and calls back showPlan,
 * showEmpty or showError, and showError asks for the plan again. A row tap either asks the
 * presenter to save a change for that course or opens the course details screen. Header clicks
 * open the reminder screen after login, leave the screen, or post a FlowerEvent before leaving.
 */
package net.belrivo.cjr.android.customization.study;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.customization.study.adapter.StudyPlanListAdapter;
import net.belrivo.cjr.android.customization.study.presenter.StudyPlanPresenter;
import net.belrivo.cjr.android.event.FlowerEvent;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.plan.StudyPlanData;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;

public class StudyPlanFragment extends IBaseFragment<CustomizationContract.StudyPlanPresenter>
        implements OnItemChildClickListener, CustomizationContract.StudyPlanView {

    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.btn_add_course)
    TextView mBtnAddCourse;
    @BindView(R.id.rv_study_plan)
    RecyclerView mRvStudyPlan;

    /**
     * Created in initView and reused; showPlan replaces its contents on each load instead of
     * making a new adapter.
     */
    private StudyPlanListAdapter listAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study_plan;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        mTitleView.setText("学习计划");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        listAdapter = new StudyPlanListAdapter(R.layout.item_study_plan_course);
        mRvStudyPlan.setLayoutManager(manager);
        mRvStudyPlan.setAdapter(listAdapter);
        // Child clicks on the remove button and on the row root both land in onItemChildClick.
        listAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void setPresenter(CustomizationContract.StudyPlanPresenter planPresenter) {
        // Builds a StudyPlanPresenter bound to this fragment as its view; the argument is not
        // used.
        this.presenter = new StudyPlanPresenter(this);
    }

    @OnClick({R.id.img_back, R.id.txt_study_remind, R.id.btn_add_course})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.txt_study_remind:
                // The reminder screen opens only after LoginUtils reports a login through
                // afterLogin.
                LoginUtils.requireLogin(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void afterLogin() {
                        NavigationUtils.openFragment(getContext(), StudyRemindFragment.class.getName());
                    }
                });
                break;
            case R.id.img_back:
                exitHost();
                break;
            case R.id.btn_add_course:
                // Adding a course is not done here: this only posts a FlowerEvent and closes the
                // screen.
                EventBus.getDefault().post(new FlowerEvent());
                exitHost();
                break;
            default:
        }
    }

    @Override
    public void showPlan(StudyPlanData data) {
        // Clears old rows first so a reload does not append to the previous plan.
        listAdapter.setNewData(null);
        if (data == null ||
                data.courseList == null ||
                data.courseList.size() <= 0) {
            // A null plan, a null course list and an empty list all show the same empty view as
            // showEmpty and leave adding enabled.
            listAdapter.setEmptyView(showEmptyView(getString(R.string.str_empty_study_plan), R.mipmap.empty_chat_list));
            mBtnAddCourse.setEnabled(true);
        } else {
            listAdapter.addData(data.courseList);
            // Adding is disabled only when exactly three courses are listed; with two, for
            // example, it stays enabled.
            if (data.courseList.size() == 3) {
                mBtnAddCourse.setEnabled(false);
            } else {
                mBtnAddCourse.setEnabled(true);
            }
        }
    }

    @Override
    public void showEmpty() {
        listAdapter.setEmptyView(showEmptyView(getString(R.string.str_empty_study_plan), R.mipmap.empty_chat_list));
        mBtnAddCourse.setEnabled(true);
    }

    @Override
    public void showError() {
        // An error triggers another load request, whose result again arrives through showPlan,
        // showEmpty or showError.
        presenter.loadPlan();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter holds CourseItemBean rows, and a null item at the position is ignored.
        CourseItemBean item = (CourseItemBean) adapter.getItem(position);
        if (item == null) return;
        if (view.getId() == R.id.btn_plan_remove) {
            // Sends the course id with the code "2"; the list itself is not changed here.
            presenter.savePlan(item.courseId, "2");
        } else if (view.getId() == R.id.cl_home_recommend_root) {
            // Only courses whose type is "1" open details; other types ignore the tap.
            if (TextUtils.equals(item.type, "1")) {
                Bundle bundle = new Bundle();
                bundle.putString("course_id", item.courseId);
                NavigationUtils.openFragment(getContext(),
                        CourseDetailsFragment.class.getName(), bundle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first show, so initView does not need to load
        // anything.
        presenter.loadPlan();
    }
}
