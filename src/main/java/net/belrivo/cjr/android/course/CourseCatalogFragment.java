/*
 * Shows a course catalog as a tree of chapters and their sections loaded through a
 * CatalogPresenter, scrolls to the section being studied, and can open one requested section
 * straight away. The arguments carry the course id, a flag that makes loadData start a load, and
 * an optional section id. A load also runs on each visibility change and on resume after a stop.
 * showCourseCatalog rebuilds the adapter's nodes, scrolls, then calls jumpToSection, which opens
 * the requested section at most once per fragment instance. A load error shows a dialog whose
 * confirm asks the presenter to delete the course.
 */
package net.belrivo.cjr.android.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.adapter.CourseCatalogerAdapter;
import net.belrivo.cjr.android.course.adapter.catalog.CatalogSectionNode;
import net.belrivo.cjr.android.course.adapter.catalog.CatalogTitleNode;
import net.belrivo.cjr.android.course.presenter.CatalogPresenter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.response.CatalogSectionData;
import net.belrivo.cjr.android.response.CatalogTitleData;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.belrivo.cjr.android.response.bean.CourseCatalogData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;
import net.ralmevio.android.utils.TopSmoothScroller;

public class CourseCatalogFragment extends IBaseFragment<CourseContract.CatalogPresenter> implements CourseContract.CatalogView {


    @BindView(R.id.recycler_view_catalog)
    RecyclerView mRecyclerView;

    private String courseId;
    private boolean refreshCatalog = false;
    /**
     * Never changed in this class, so it stays true. It goes to the adapter and to the section
     * page this fragment opens.
     */
    private boolean sourceCourseDetails = true;
    private LinearLayoutManager layoutManager;

    private boolean stopped = false;
    private CourseCatalogerAdapter adapter;
    //是否已经执行过页面跳转
    private boolean sectionJumped = false;

    /**
     * sectionId may be null or empty, and then jumpToSection does nothing.
     */
    public static CourseCatalogFragment newInstance(String courseId, boolean refresh,String sectionId) {
        CourseCatalogFragment fragment = new CourseCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("course_id", courseId);
        bundle.putBoolean("is_refresh_catalog", refresh);
        bundle.putString("section_id",sectionId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // presenter is null until setPresenter runs, so an early visibility change loads nothing.
        if (isVisibleToUser && presenter != null) {
            //获取数据
            presenter.loadCatalog(courseId);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("course_id");
            // Missing from the arguments, the flag reads as false, and the catalog then waits for
            // visibility or resume to load.
            refreshCatalog = bundle.getBoolean("is_refresh_catalog");
        }
        // When the refresh flag is set, the catalog loads during loadData, without waiting for the
        // fragment to become visible.
        if (refreshCatalog && presenter != null) {
            //获取数据
            presenter.loadCatalog(courseId);
        }
    }


    @Override
    protected void initView(View view) {
        mRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setFocusableInTouchMode(true);
        mRecyclerView.requestFocus();
        mRecyclerView.setItemAnimator(null);

        // The adapter is given the fragment manager.
        adapter = new CourseCatalogerAdapter(getFragmentManager());
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }


    @Override
    public void onResume() {
        // stopped is cleared only once a load starts, so a resume without a presenter retries on a
        // later resume.
        if (stopped && getUserVisibleHint()) {
            if (presenter != null) {
                //获取数据
                presenter.loadCatalog(courseId);
                stopped = false;
            }
        }
        super.onResume();
    }

    @Override
    public void setPresenter(CourseContract.CatalogPresenter presenterContract) {
        presenter = new CatalogPresenter(this);
    }

    @Override
    public void showCourseCatalog(CourseCatalogData course) {
        // Clearing first means an empty or missing catalog leaves the list blank. jumpToSection
        // still runs in that case and does its own checks.
        adapter.setNewData(null);
        if (course != null && !CollectionUtils.isEmpty(course.list) && course.list.size() > 0) {
            // The adapter gets the current-study info only when the response has one.
            if(course.current!=null){
                adapter.setCatalogData(course.current,courseId,sourceCourseDetails);
            }
            adapter.setNewData(buildNodes(course.list));
            scrollToCurrent(course.list, course.current);
        }
        jumpToSection(course);
    }

    /**
     * sectionJumped is set before the search. One attempt is made even when the section is not
     * found or the catalog is empty, and later reloads never jump again. Each break ends only the
     * scan of the current chapter's sections, so the remaining chapters are still scanned.
     */
    private void jumpToSection(CourseCatalogData course) {
        if (getArguments() != null && getArguments().containsKey("section_id")) {
            String sectionId = getArguments().getString("section_id");
            if (!TextUtils.isEmpty(sectionId) && !sectionJumped) {
                sectionJumped = true;
                if (course != null && course.list != null && course.list.size() > 0) {
                    for (CatalogTitleData item : course.list) {
                        if (item != null) {
                            List<CatalogSectionData> list = item.sectionList;
                            if (list != null && list.size() > 0) {
                                for (CatalogSectionData section : list) {
                                    if (section != null && TextUtils.equals(section.sectionId, sectionId)) {
                                        // 找到要跳转的小节
                                        // 判断小节是否可以点击
                                        if (TextUtils.equals(section.sectionStatus, "0")) {
                                            // 不可点击
                                            ToastUtils.showToast(getContext(), "请按顺序学习");
                                            break;
                                        } else {
                                            // 可点击
                                            Bundle bundle = new Bundle();
                                            bundle.putString("section_id", section.sectionId);
                                            bundle.putString("course_id", courseId);
                                            bundle.putBoolean("is_source_course_details", sourceCourseDetails);
                                            bundle.putString("section_type", section.type);
                                            NavigationUtils.openFragment(getContext(),
                                                    CourseSectionNewFragment.class.getName(), bundle);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With exactly one chapter, its sections become top-level nodes with no title row, and only
     * the first is checked: one chapter with 3 sections gives 3 section nodes, the first checked.
     * With any other count, each chapter becomes a title node holding its sections. A chapter with
     * null data or no sections still gets a title node with no children.
     */
    private List<BaseNode> buildNodes(List<CatalogTitleData> list) {
        List<BaseNode> nodeList = new ArrayList<>();
        int size = list.size();
        if (size == 1) {
            // 如果一级目录只有1个节点
            CatalogTitleData titleData = list.get(0);
            if (titleData != null && titleData.sectionList != null && titleData.sectionList.size() > 0) {
                for (int i = 0; i < titleData.sectionList.size(); i++) {
                    CatalogSectionData sectionData = titleData.sectionList.get(i);
                    CatalogSectionNode node = new CatalogSectionNode(sectionData);
                    if(i==0){
                        node.setChecked(true);
                    }else {
                        node.setChecked(false);
                    }
                    nodeList.add(node);
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                CatalogTitleData titleData = list.get(i);
                List<BaseNode> sectionNodeList = new ArrayList<>();
                if (titleData != null && titleData.sectionList != null && titleData.sectionList.size() > 0) {
                    for (int j = 0; j < titleData.sectionList.size(); j++) {
                        CatalogSectionData sectionData = titleData.sectionList.get(j);
                        CatalogSectionNode node = new CatalogSectionNode(sectionData);
                        sectionNodeList.add(node);

                    }
                }
                CatalogTitleNode node = new CatalogTitleNode(sectionNodeList, titleData);
                nodeList.add(node);
            }
        }
        return nodeList;
    }

    /**
     * Skips the scroll when there is no current chapter id or the id is "0". Otherwise it counts a
     * flat row index. For example, chapters A with 2 sections and B with 3, current section B's
     * second: A adds 3, B's title makes it 4, B's first section makes it 5, and the match stops
     * the count at 5.
     */
    private void scrollToCurrent(List<CatalogTitleData> list, CourseCatalogData.CurrentBean current) {
        if (CollectionUtils.isEmpty(list) || current == null || TextUtils.isEmpty(current.current_chapter_id)
                || TextUtils.equals(current.current_chapter_id, "0")) {
            return;
        }
        // 每个章节标题占一行，其后是它的各个小节
        int currentPosition = 0;
        chapters:
        for (int i = 0; i < list.size(); i++) {
            CatalogTitleData titleData = list.get(i);
            if (titleData.chapterId.equals(current.current_chapter_id)) {
                // The matching chapter's own title row is counted before its sections.
                currentPosition++;
                for (int j = 0; j < titleData.sectionList.size(); j++) {
                    CatalogSectionData sectionData = titleData.sectionList.get(j);
                    if (sectionData.sectionId.equals(current.current_section_id)) {
                        break chapters;
                    } else {
                        currentPosition++;
                    }
                }

            } else {
                // A chapter that is passed over adds its title row plus every one of its sections.
                currentPosition = currentPosition + titleData.sectionList.size() + 1;
            }
        }

        LinearSmoothScroller smoothScroller = new TopSmoothScroller(getContext());
        smoothScroller.setTargetPosition(currentPosition);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void showCatalogError(String message) {
        String content = message;
        if (TextUtils.isEmpty(content)) {
            // The default text is shown when the server gives no message. Confirming deletes the
            // withdrawn course.
            content = "权限已被收回啦～ \n无效信息将清除，请您知晓";
        }
        DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false,
                content, "", "确定", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int tag) {
                        // The course id comes from the arguments read in loadData.
                        presenter.deleteCourse(courseId);
                    }
                });
    }

    @Override
    public void onCourseDeleted() {
        //去掉这里的加载框显示: no loading indicator is shown on this page, so there is nothing to do.
    }

    /**
     * Column catalogs are not shown by this fragment, so this callback is left empty.
     */
    @Override
    public void showColumnCatalog(ColumnCatalogData columnCatalogData) {

    }
}
