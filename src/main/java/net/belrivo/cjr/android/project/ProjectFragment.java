/*
 * Shows a project as a two-column grid: full-width header, section titles and description rows,
 * then one half-width cell per course. loadData sends the project id to the presenter, whose
 * result reaches showProject. showProject stores the enrolment status for the status button and
 * appends the rows. Tapping a course opens one of two detail screens depending on its type, and
 * the status button opens the class selector. After the fragment has been stopped, onResume clears
 * the grid and reloads it, and a scroll listener fades in the title bar as the header scrolls off.
 */
package net.belrivo.cjr.android.project;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.project.adapter.ProjectAdapter;
import net.belrivo.cjr.android.project.classlist.ProjectContract;
import net.belrivo.cjr.android.project.classlist.ProjectPresenterImpl;
import net.belrivo.cjr.android.project.entity.ProjectItem;
import net.belrivo.cjr.android.response.bean.ProjectData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StatusBarUtils;

public class ProjectFragment extends IBaseFragment<ProjectContract.ProjectPresenter> implements ProjectContract.ProjectView {

    @BindView(R.id.recycler_project)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_project_back)
    ImageView mImageBack;
    @BindView(R.id.relative_project_title)
    RelativeLayout mRelativeTitle;
    @BindView(R.id.text_project_status)
    TextView mTextStatus;

    private ProjectAdapter adapter;
    private String projectId;
    /**
     * Starts as an empty string so updateStatus matches no branch until a project is loaded.
     */
    private String status = "";
    private String projectStatus;
    /**
     * Set by onStop and cleared by onResume after reloading. Data is therefore refetched only when
     * returning from a stopped state, not on the first resume.
     */
    private boolean stopped = false;

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            projectId = bundle.getString("project_id", "");
        }
        presenter.loadProject(projectId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_project;
    }

    @Override
    protected void initView(View view) {
        // Two spans per row; the lookup below decides which rows take both.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getBaseActivity(), 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with no data; showProject appends rows with addData.
        adapter = new ProjectAdapter(null);
        adapter.setActivity(getBaseActivity());
        mRecyclerView.setAdapter(adapter);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter != null) {
                    ProjectItem adapterItem = adapter.getItem(position);
                    if (adapterItem != null) {
                        // Types 209, 210 and 211 fill both columns, 212 and any other type take
                        // one, and a position with no item gets both columns.
                        switch (adapterItem.getItemType()) {
                            case 209:
                            case 210:
                            case 211:
                                return 2;
                            case 212:
                                return 1;
                        }
                        return 1;
                    }
                    return 2;
                }
                return 1;
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getItem(position) != null) {
                    ProjectItem projectItem = (ProjectItem) adapter.getData().get(position);
                    if (projectItem != null) {
                        ProjectData.CourseListBean course = projectItem.getCourse();
                        switch (view.getId()) {
                            // The header row has its own back image, handled the same way as the
                            // title bar's back button.
                            case R.id.image_item_project_back:
                                exitHost();
                                break;
                            // Routes a course tap by type: "1" opens CourseDetailsFragment, "2"
                            // opens ProjectCourseDetailsFragment, and any other value does
                            // nothing. Both send the id under "course_id", the key
                            // ProjectCourseDetailsFragment.loadData reads.
                            case R.id.relative_item_project_course_root:
                                if (projectItem.getCourse().type.equals("1")) {
                                    Bundle bundle0 = new Bundle();
                                    bundle0.putString("course_id", course.courseId);
                                    NavigationUtils.openFragment(getBaseActivity(), CourseDetailsFragment.class.getName(), bundle0);
                                } else if (course.type.equals("2")) {
                                    Bundle bundle0 = new Bundle();
                                    bundle0.putString("course_id", course.courseId);
                                    NavigationUtils.openFragment(getBaseActivity(), ProjectCourseDetailsFragment.class.getName(), bundle0);
                                }
                                break;
                        }
                    }
                }
            }
        });
        // Fades the title bar in as the first item scrolls out of view
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int scrollThreshold = 100;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View view1 = linearLayoutManager.findViewByPosition(0);
                if (view1 != null) {
                    float h = Math.abs(view1.getTop());
                    // This is the same fade as in ProjectCourseDetailsFragment, except the status
                    // bar and back image are skipped when mImageBack is null. In that case alpha
                    // is not clamped, so a value above 1 reaches setViewsAlpha.
                    float alpha = 1 * h / scrollThreshold;
                    if (mImageBack != null) {
                        if (alpha > 1) {
                            StatusBarUtils.setOpaqueStyle(getBaseActivity());
                            mImageBack.setVisibility(View.VISIBLE);
                            alpha = 1;
                        } else {
                            StatusBarUtils.setTransparentStyle(getBaseActivity());
                            mImageBack.setVisibility(View.INVISIBLE);
                        }
                    }
                    ScreenUtils2.setViewsAlpha(alpha, mRelativeTitle);
                }
            }
        });
    }

    @Override
    public void onResume() {
        if (stopped) {
            if (adapter != null) {
                // Clearing first keeps showProject from appending a second copy of every row,
                // since it only adds.
                adapter.setNewData(null);
            }
            presenter.loadProject(projectId);
            stopped = false;
        }
        super.onResume();
    }

    @OnClick({R.id.image_project_back, R.id.text_project_status})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_project_back:
                exitHost();
                break;
            case R.id.text_project_status:
                Bundle bundle0 = new Bundle();
                bundle0.putString("project_id", projectId);
                // The class selector receives the same project id that was used to load this
                // screen.
                NavigationUtils.openFragment(getBaseActivity(), SelectorClassFragment.class.getName(), bundle0);
                break;
        }
    }

    @Override
    public void setPresenter(ProjectContract.ProjectPresenter contractPresenter) {
        // The argument is not used; a new ProjectPresenterImpl tied to this view is built each
        // time.
        presenter = new ProjectPresenterImpl(this);
    }

    @Override
    public void showProject(ProjectData projectData) {
        if (projectData != null) {
            // The status fields are stored before the rows are added, because updateStatus reads
            // them right away.
            status = projectData.status;
            projectStatus = projectData.projectStatus;
            updateStatus();

            // Row order is header, title, description, title, then one cell per course. Title rows
            // use type 210 with a text argument; the other rows carry the whole project or one
            // course.
            adapter.addData(new ProjectItem(209, projectData));
            adapter.addData(new ProjectItem(210, "项目简介"));
            adapter.addData(new ProjectItem(211, projectData));
            adapter.addData(new ProjectItem(210, "包含课程"));

            // A null or empty course list adds no course cells.
            if (!CollectionUtils.isEmpty(projectData.courseList) && projectData.courseList.size() > 0) {
                for (int i = 0; i < projectData.courseList.size(); i++) {
                    adapter.addData(new ProjectItem(212, projectData.courseList.get(i)));
                }
            }
        }
    }

    private void updateStatus() {
        // Only status "1" toggles the button, enabling it when projectStatus is "0". Statuses "2"
        // and "3" change just the label, and any other value leaves the text as it was.
        if (status.equals("1")) {
            mTextStatus.setText("报  名");
            mTextStatus.setEnabled(projectStatus.equals("0"));
        } else if (status.equals("2")) {
            mTextStatus.setText("查看班级");
        } else if (status.equals("3")) {
            mTextStatus.setText("正在审核");
        }
    }
}
