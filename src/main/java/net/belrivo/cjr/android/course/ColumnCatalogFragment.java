/*
 * Shows the catalog of a column as a flat list loaded through a CatalogPresenter, marks the entry
 * that is currently playing and passes taps on other entries to the parent MasterFragment.
 * loadData reads the column id from the arguments. A load runs each time the fragment becomes
 * visible to the user, and again on resume after a stop. showColumnCatalog replaces the list,
 * marks the current file id and scrolls to that entry. currentPosition and selectedPosition record
 * the entry found at load time and the one last tapped, and a tap on the selected entry does
 * nothing.
 */
package net.belrivo.cjr.android.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.course.adapter.ColumnCatalogAdapter;
import net.belrivo.cjr.android.course.presenter.CatalogPresenter;
import net.belrivo.cjr.android.course.presenter.CourseContract;
import net.belrivo.cjr.android.response.bean.ColumnCatalogData;
import net.belrivo.cjr.android.response.bean.CourseCatalogData;
import net.ralmevio.android.utils.CollectionUtils;
import net.ralmevio.android.utils.TopSmoothScroller;

public class ColumnCatalogFragment extends IBaseFragment<CourseContract.CatalogPresenter> implements CourseContract.CatalogView {


    @BindView(R.id.recycler_view_catalog)
    RecyclerView mRecyclerView;

    private String columnId;
    private LinearLayoutManager layoutManager;

    private boolean stopped = false;
    private ColumnCatalogAdapter adapter;

    /**
     * The column id goes through the arguments bundle, so it survives when the fragment is
     * recreated. loadData reads it back under the same key.
     */
    public static ColumnCatalogFragment newInstance(String columnId) {
        ColumnCatalogFragment fragment = new ColumnCatalogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("column_id", columnId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * presenter is null until setPresenter runs, so a visibility change before then loads nothing.
     * After that, a load runs every time the fragment becomes visible, not only the first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && presenter != null) {
            //获取数据
            presenter.loadCatalogPage(columnId);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onStop() {
        // Records that onStop ran, so onResume knows a reload is needed.
        stopped = true;
        super.onStop();
    }

    /**
     * Only reads the id here and starts no load. columnId stays null when there are no arguments.
     */
    @Override
    protected void loadData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            columnId = bundle.getString("column_id");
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
        // With no item animator, the notifyDataSetChanged after a tap rebinds the rows without
        // change animations.
        mRecyclerView.setItemAnimator(null);

        adapter = new ColumnCatalogAdapter(R.layout.item_column_catalog);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(adapter.getItem(position)!=null){
                    ColumnCatalogData.ColumnCatalogBean item = (ColumnCatalogData.ColumnCatalogBean) adapter.getItem(position);
                    if (item != null) {
                        // Comparing against selectedPosition keeps a tap on the current entry from
                        // reloading it. The cast means this fragment must be hosted inside a
                        // MasterFragment.
                        if (selectedPosition != position) {
                            ColumnCatalogFragment.this.adapter.setCurrentFileId(item.fileId);
                            ColumnCatalogFragment.this.adapter.notifyDataSetChanged();
                            ((MasterFragment) getParentFragment()).showCatalogItem(item);
                        }
                        // Updated even when the tap changed nothing, so it always holds the last
                        // tapped row.
                        selectedPosition = position;
                    }
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_catalog;
    }


    @Override
    public void onResume() {
        // The stopped flag is cleared only when a load actually starts. If presenter is still
        // null, a later resume tries again.
        if (stopped && getUserVisibleHint()) {
            if (presenter != null) {
                //获取数据
                presenter.loadCatalogPage(columnId);
                stopped = false;
            }
        }
        super.onResume();
    }



    /**
     * -1 means no entry has been found or tapped yet.
     */
    private int currentPosition = -1;
    private int selectedPosition = -1;

    @Override
    public void showColumnCatalog(ColumnCatalogData columnCatalogData) {
        // The list is emptied before data is added, so a repeated load replaces the entries
        // instead of appending them. Null data leaves the list empty.
        adapter.setNewData(null);
        if(columnCatalogData!=null){
            adapter.setCurrentFileId(columnCatalogData.currentId);
            adapter.addData(columnCatalogData.list);
            scrollToCurrent(columnCatalogData.list, columnCatalogData.currentId);
        }
    }

    @Override
    public void showCourseCatalog(CourseCatalogData courseCatalogData) {

    }

    @Override
    public void showCatalogError(String message) {

    }

    /**
     * Finds the row whose fileId matches currentId, and both tracked positions are set to it. The
     * loop does not break, so the last match wins. For example, fileIds a, b, c with currentId b
     * give position 1, and the list scrolls there with a TopSmoothScroller. An empty list or an
     * empty id leaves both positions and the scroll untouched.
     */
    private void scrollToCurrent(List<ColumnCatalogData.ColumnCatalogBean> list, String currentId) {
        if (CollectionUtils.isEmpty(list) || TextUtils.isEmpty(currentId)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ColumnCatalogData.ColumnCatalogBean item = list.get(i);
            if (item.fileId.equals(currentId)) {
                currentPosition = i;
                selectedPosition = i;
            }
        }
        if (currentPosition != -1) {
            LinearSmoothScroller smoothScroller = new TopSmoothScroller(getContext());
            smoothScroller.setTargetPosition(currentPosition);
            layoutManager.startSmoothScroll(smoothScroller);
        }
    }


    @Override
    public void onCourseDeleted() {
    }

    /**
     * Ignores the argument and creates a new CatalogPresenter bound to this view.
     */
    @Override
    public void setPresenter(CourseContract.CatalogPresenter presenterContract) {
        presenter = new CatalogPresenter(this);
    }

}
