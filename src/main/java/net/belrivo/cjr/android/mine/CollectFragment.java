/*
 * Shows a paged list of collected items for one collect type: library resources
 * ("collect_type_lib") or courses and columns. It also has an edit mode for selecting and removing
 * entries. initView reads the type and triggers autoRefresh. Refresh and load-more both send
 * requests to the presenter through requestPage, and results come back in showFavorites, which
 * replaces the list when pagingState.refreshing is set and appends otherwise. Selection lives in
 * two places that must agree: the checked flag on each item bean, and selectedIds, which feeds the
 * removal request. Errors and collection-change events restart from page one.
 */
package net.belrivo.cjr.android.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindColor;

import com.zenlenix.weight.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseListFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.CourseDetailsFragment;
import net.belrivo.cjr.android.course.CourseOriginalDetailFragment;
import net.belrivo.cjr.android.course.MasterFragment;
import net.belrivo.cjr.android.dialog.OnConfirmClickListener;
import net.belrivo.cjr.android.library.LibraryDetailFragment;
import net.belrivo.cjr.android.mine.adapter.CollectListAdapter;
import net.belrivo.cjr.android.mine.common.CollectEntity;
import net.belrivo.cjr.android.mine.presenter.CollectPresenter;
import net.belrivo.cjr.android.mine.presenter.MinePresenterContract;
import net.belrivo.cjr.android.response.bean.CollectData;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.NavigationUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏
 *
 */
public class CollectFragment extends IBaseListFragment<MinePresenterContract.FavoritePresenter> implements OnItemChildClickListener,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, OnRefreshListener, MinePresenterContract.FavoriteView {

    @BindColor(R.color.colorBlack4)
    int colorBlack4;
    @BindColor(R.color.colorGray9B)
    int colorGray9B;
    @BindColor(R.color.colorGrayFA)
    int colorGrayFA;
    @BindColor(R.color.colorGrayCC)
    int colorGrayCC;
    @BindColor(R.color.colorRed3B)
    int colorRed3B;
    @BindColor(R.color.standardWhite)
    int standardWhite;
    /**
     * Created in initView; updateSelection and getDataCount guard against null, but the other
     * methods assume initView has already run.
     */
    private CollectListAdapter adapter;
    /**
     * "collect_type_lib" selects library mode: item type 1, the resources endpoint, and a
     * confirmation before deleting. Any other value, including null, uses course mode.
     */
    private String collectType;
    private PagingParams pagingState = new PagingParams();
    private boolean editMode = false;
    /**
     * Keyed by item id, so selecting the same id twice counts once. The value is the adapter
     * position at selection time; deleteSelected reads only the keys.
     */
    private HashMap<String, Integer> selectedIds = new HashMap<>();
    /**
     * Becomes true either from the select-all toggle or when selectItem sees every row selected;
     * any deselection sets it back to false.
     */
    private boolean allSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, so the @Subscribe handler below is registered when the fragment
        // is created.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing to load here: initView starts the first page through the refresh layout once it
     * knows the collect type.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void onTitleOtherClick() {
        // Each tap flips edit mode; updateEditMode also wipes the selection, so re-entering edit
        // mode always starts with nothing selected.
        editMode = !editMode;
        updateEditMode();
    }

    @Override
    protected void onSelectAllClick() {
        // The new flag is pushed onto every row by updateSelection, which also rebuilds
        // selectedIds to match.
        allSelected = !allSelected;
        updateSelection();
    }

    @Override
    protected void onDeleteClick() {
        // Does nothing with an empty selection. Library items need confirmation, and only a dialog
        // value of 1 proceeds; course items go straight to deleteSelected.
        if (selectedIds != null && selectedIds.size() > 0) {
            if (TextUtils.equals(collectType, "collect_type_lib")) {
                DialogManager.getInstance().showSimpleTipDialog(getFragmentManager(), "确认删除选中收藏?", "取消", "确定", new OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(int value) {
                        if (value == 1) {
                            deleteSelected();
                        }
                    }
                });
            } else {
                deleteSelected();
            }
        }

    }

    /**
     * Joins the selected ids with commas and hands the string to presenter.loadFavorites; e.g.
     * keys "12" and "34" give "12,34". The order follows HashMap iteration, so it is not fixed.
     */
    private void deleteSelected() {
        StringBuilder sbIds = new StringBuilder();
        int i = 0;
        for (String key : selectedIds.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                sbIds.append(key);
            }
            // i counts the keys already visited, so the comma goes after every key except the
            // last.
            if (i < selectedIds.keySet().size() - 1) {
                sbIds.append(",");
            }
            i++;
        }
        String courseIds = sbIds.toString();
        presenter.loadFavorites(courseIds);
    }

    private void updateEditMode() {
        // Swaps the title button between "取消" and "编辑", shows the select/delete bar only in edit
        // mode, and tells the adapter to draw rows in that mode.
        mTextTitleOther.setText(editMode ? "取消" : "编辑");
        mClSelectDelete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
        // After the clear, updateSelection runs with allSelected false, which unchecks every row;
        // its deselectItem calls then find nothing left to remove.
        selectedIds.clear();
        allSelected = false;
        updateSelection();
        // The labels and gray delete colours are set directly because updateSelection changes
        // nothing when the adapter has no rows.
        mBtnSelectAll.setText(getString(R.string.str_select_all));
        mBtnDelete.setText(getString(R.string.str_delete));
        mBtnDelete.setBackgroundColor(colorGrayFA);
        mBtnDelete.setTextColor(colorGray9B);
    }

    /**
     * Applies allSelected to every non-null row: it sets checked, adds or removes the row's id,
     * and calls setData with a fresh CollectEntity so that row is drawn again.
     */
    private void updateSelection() {
        if (adapter != null) {
            List<CollectEntity> dataList = adapter.getData();
            if (dataList.size() > 0) {
                int i = 0;
                for (; i < dataList.size(); i++) {
                    CollectEntity collectEntity = dataList.get(i);
                    if (collectEntity != null) {
                        CollectData.CollectItemBean item = collectEntity.getCollectItem();
                        int itemType = collectEntity.getItemType();
                        if (item != null) {
                            item.setChecked(allSelected);
                            if (allSelected) {
                                String courseId;
                                // Same id rule as onItemChildClick. Type 1 uses resourcesId;
                                // otherwise course_id is used, falling back to column_id when it
                                // is empty. E.g. course_id "" and column_id "7" give "7".
                                if (itemType == 1) {
                                    courseId = item.getResourcesId();
                                } else {
                                    if (TextUtils.isEmpty(item.getCourse_id())) {
                                        courseId = item.getColumn_id();
                                    } else {
                                        courseId = item.getCourse_id();
                                    }
                                }
                                selectItem(courseId, i);
                            } else {
                                String courseId;
                                if (itemType == 1) {
                                    courseId = item.getResourcesId();
                                } else {
                                    if (TextUtils.isEmpty(item.getCourse_id())) {
                                        courseId = item.getColumn_id();
                                    } else {
                                        courseId = item.getCourse_id();
                                    }
                                }
                                deselectItem(courseId);
                            }
                            // setData at position i rebinds only that row, and with change
                            // duration 0 it redraws without a crossfade.
                            adapter.setData(i, new CollectEntity(itemType, item));
                        }
                    }
                }
            }
        }
    }


    /**
     * Empty ids are not stored, but the buttons are still refreshed. With at least one id, the
     * delete button shows the count in red with white text. When the count equals the row count,
     * e.g. 5 of 5, allSelected is set and the toggle reads cancel-select-all, so the next tap
     * clears everything.
     */
    private void selectItem(String id, int pos) {
        if (!TextUtils.isEmpty(id)) {
            selectedIds.put(id, pos);
        }
        if (selectedIds != null && selectedIds.size() > 0) {
            mBtnDelete.setText(String.format(getString(R.string.str_delete_num), String.valueOf(selectedIds.size())));
            mBtnDelete.setBackgroundColor(colorRed3B);
            mBtnDelete.setTextColor(standardWhite);
            if (getDataCount() == (selectedIds.size())) {
                allSelected = true;
                mBtnSelectAll.setText(getString(R.string.str_cancel_select_all));
            } else {
                mBtnSelectAll.setText(getString(R.string.str_select_all));
            }
        }
    }

    /**
     * Any removal drops allSelected and restores the select-all label. The delete button returns
     * to gray plain text at zero ids, otherwise it shows the new count.
     */
    private void deselectItem(String id) {
        if (selectedIds != null && !TextUtils.isEmpty(id)) {
            selectedIds.remove(id);
        }
        if (selectedIds != null) {
            allSelected = false;
            mBtnSelectAll.setText(getString(R.string.str_select_all));
            if (selectedIds.size() == 0) {
                mBtnDelete.setText(getString(R.string.str_delete));
                mBtnDelete.setBackgroundColor(colorGrayFA);
                mBtnDelete.setTextColor(colorGray9B);
            } else {
                mBtnDelete.setText(String.format(getString(R.string.str_delete_num), String.valueOf(selectedIds.size())));
                mBtnDelete.setBackgroundColor(colorRed3B);
                mBtnDelete.setTextColor(standardWhite);
            }
        }
    }

    /**
     * Zero when initView has not yet created the adapter.
     */
    private int getDataCount() {
        return adapter != null ? adapter.getData().size() : 0;
    }


    @Override
    protected void initView(View v) {
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) this);

        // INVISIBLE rather than GONE keeps the header spacing; showFavorites reveals the button
        // only after a non-empty first page.
        mTextTitleOther.setVisibility(View.INVISIBLE);
        mTextTitleOther.setText("编辑");
        mTextTitleOther.setTextColor(colorBlack4);
        mBtnDelete.setTextColor(colorGray9B);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        adapter = new CollectListAdapter(null);
        mRvBaseList.setLayoutManager(layoutManager);
        mRvBaseList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        // Zero change duration stops rows from flashing each time a check toggle rebinds them
        // through setData.
        if (mRvBaseList.getItemAnimator() != null) {
            mRvBaseList.getItemAnimator().setChangeDuration(0);
        }

        // With no "collect_type" argument nothing loads and the title is left as is. An empty
        // value sets the title but starts no load.
        if (getArguments() != null && getArguments().containsKey("collect_type")) {
            collectType = getArguments().getString("collect_type");
            if (!TextUtils.isEmpty(collectType)) {
                // autoRefresh triggers onRefresh, which goes through reloadFirstPage to
                // requestPage.
                mRefreshLayout.autoRefresh();
            }
            mTextTitleName.setText(TextUtils.equals(collectType, "collect_type_lib") ? "收藏资料" : "收藏");
        }

    }

    @Override
    public void showFavorites(CollectData collectList) {
        // This runs for every response, including appended pages, so the pull-to-refresh indicator
        // never stays spinning.
        mRefreshLayout.finishRefresh();
        // On the first response after reloadFirstPage, this clears old rows and footers,
        // re-enables load-more and leaves edit mode. It then drops the refreshing flag so later
        // pages append.
        if (pagingState.refreshing) {
            mRefreshLayout.setEnableLoadMore(true);
            pagingState.refreshing = false;
            adapter.setNewData(null);
            adapter.removeAllFooterView();
            editMode = false;
            updateEditMode();
            adapter.selectAll();
        }

        if (collectList != null) {
            if (collectList.getList() != null && collectList.getList().size() > 0) {
                // Only the first page reveals the edit button, which showEmptyOrEnd hides again
                // when the list ends up empty.
                if (pagingState.page == 1) {
                    mTextTitleOther.setVisibility(View.VISIBLE);
                }
                for (CollectData.CollectItemBean bean : collectList.getList()) {
                    // Each bean is wrapped with item type 1 in library mode and 0 otherwise; that
                    // type later decides which id field selection and deletion use.
                    adapter.addData(new CollectEntity(TextUtils.equals(collectType, "collect_type_lib") ? 1 : 0, bean));
                }

                // A short page marks the end. E.g. with pageSize 10, a page of 3 items calls
                // finishLoadMoreWithNoMoreData, while a full page of 10 leaves load-more open.
                if (collectList.getList().size() < pagingState.pageSize) {
                    mRefreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    mRefreshLayout.finishLoadMore();
                }
            } else {
                showEmptyOrEnd();
            }
        } else {
            showEmptyOrEnd();
        }
    }

    /**
     * If rows already exist, e.g. page 3 came back empty, this sets noMoreData so onLoadMore stops
     * sending requests. Otherwise the list is empty: load-more is disabled, the edit button is
     * hidden, edit state is reset and the empty view is shown.
     */
    private void showEmptyOrEnd() {
        if (adapter.getItemCount() > 0) {
            pagingState.noMoreData = true;
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.setEnableLoadMore(false);
            mTextTitleOther.setVisibility(View.INVISIBLE);
            resetEditMode();
            adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_text_collect), R.mipmap.empty_chat_list));
        }
    }

    /**
     * Unlike updateEditMode, this leaves row checked flags and button labels alone, which is
     * enough when there are no rows to show.
     */
    private void resetEditMode() {
        editMode = false;
        mTextTitleOther.setText("编辑");
        mClSelectDelete.setVisibility(View.GONE);
        adapter.setEditMode(editMode);
        selectedIds.clear();
    }

    @Override
    public void onFavoriteError() {
        // After an error the list is reloaded from page one and edit mode is switched off, with
        // its selection cleared.
        reloadFirstPage();
        editMode = false;
        updateEditMode();
    }

    /**
     * Resetting page to 1 and the refreshing flag makes showFavorites replace the list instead of
     * appending.
     */
    private void reloadFirstPage() {
        // Load-more stays off during the reload; the refreshing branch of showFavorites turns it
        // back on.
        mRefreshLayout.setEnableLoadMore(false);
        pagingState.refreshing = true;
        pagingState.noMoreData = false;
        pagingState.page = 1;
        requestPage();
    }

    private void requestPage() {
        // The endpoint depends on the collect type, and page and pageSize are sent as decimal
        // strings.
        String url = TextUtils.equals(collectType, "collect_type_lib") ? "v1/attention/resourcesList" : "v1/attention/collectList";
        presenter.loadFavoritesPage(url, String.valueOf(pagingState.page), String.valueOf(pagingState.pageSize));
    }

    @Override
    public void setPresenter(MinePresenterContract.FavoritePresenter presenter) {
        // The parameter is ignored; a new CollectPresenter bound to this view is created on every
        // call.
        this.presenter = new CollectPresenter(this);
    }

    /**
     * A tap on cl_content either opens the item (normal mode) or toggles its selection (edit
     * mode). A tap on fl_delete sends that single item's id for removal straight away.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            CollectEntity collectItem = (CollectEntity) adapter.getItem(position);
            if (collectItem != null && collectItem.getCollectItem() != null) {
                CollectData.CollectItemBean item = collectItem.getCollectItem();
                int itemType = collectItem.getItemType();
                if (item != null) {
                    String courseId = item.getCourse_id();
                    String columnId = item.getColumn_id();
                    boolean checked = item.isChecked();
                    String columnType = item.getColumn_type();
                    String type = item.getType();
                    String libraryId = item.getResourcesId();
                    switch (view.getId()) {
                        case R.id.cl_content:
                            if (!editMode) {
                                if (itemType == 1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("lib_id", libraryId);
                                    NavigationUtils.openFragment(getBaseActivity(), LibraryDetailFragment.class.getName(), bundle);
                                } else {
                                    // Course entries: type "1" needs a course_id and type "2"
                                    // needs a column_id. course_rule "1" allows opening; any other
                                    // value shows a no-permission toast. Other types do nothing.
                                    if (TextUtils.equals(type, "1") && !TextUtils.isEmpty(courseId)) {
                                        if (TextUtils.equals(item.getCourse_rule(), "1")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("course_id", courseId);
                                            NavigationUtils.openFragment(activity, CourseDetailsFragment.class.getName(), bundle);
                                        } else {
                                            ToastUtils.showToast(getBaseActivity(), "您没有权限查看哦");
                                        }
                                    } else if (TextUtils.equals(type, "2") && !TextUtils.isEmpty(columnId)) {
                                        if (TextUtils.equals(item.getCourse_rule(), "1")) {
                                            Bundle bundle = new Bundle();
                                            // column_type "1" opens MasterFragment and "2" to "4"
                                            // open CourseOriginalDetailFragment; any other column
                                            // type does nothing.
                                            if (TextUtils.equals(columnType, "1")) {
                                                bundle.putString("column_id", columnId);
                                                NavigationUtils.openFragment(activity, MasterFragment.class.getName(), bundle);
                                            } else if (TextUtils.equals(columnType, "2") ||
                                                    TextUtils.equals(columnType, "3") ||
                                                    TextUtils.equals(columnType, "4")) {
                                                bundle.putString("column_id", columnId);
                                                NavigationUtils.openFragment(getContext(), CourseOriginalDetailFragment.class.getName(), bundle);
                                            }
                                        } else {
                                            ToastUtils.showToast(getBaseActivity(), "您没有权限查看哦");
                                        }
                                    }
                                }
                            } else {
                                // Toggles against the bean's current checked flag and updates
                                // selectedIds with the same id rule as updateSelection. Then it
                                // stores the new flag and rebinds the row.
                                boolean selected = !checked;
                                if (itemType == 1) {
                                    if (selected) {
                                        selectItem(libraryId, position);
                                    } else {
                                        deselectItem(libraryId);
                                    }
                                } else {
                                    if (selected) {
                                        selectItem(TextUtils.isEmpty(courseId) ? columnId : courseId, position);
                                    } else {
                                        deselectItem(TextUtils.isEmpty(courseId) ? columnId : courseId);
                                    }
                                }
                                item.setChecked(selected);
                                this.adapter.setData(position, collectItem);
                            }
                            break;
                        case R.id.fl_delete:
                            // getViewByPosition yields null when the row is not currently bound,
                            // hence the guard before calling c() on it.
                            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) this.adapter.getViewByPosition(position, R.id.sl_collect_root);
                            if (swipeMenuLayout != null) {
                                swipeMenuLayout.c();
                            }
                            // The single id is recorded in selectedIds and passed alone to
                            // presenter.loadFavorites, using the same type-based id rule.
                            if (itemType == 1) {
                                selectedIds.put(libraryId, position);
                                presenter.loadFavorites(libraryId);
                            } else {
                                selectedIds.put(TextUtils.isEmpty(courseId) ? columnId : courseId, position);
                                presenter.loadFavorites(TextUtils.isEmpty(courseId) ? columnId : courseId);
                            }
                            break;
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        reloadFirstPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Once showEmptyOrEnd has set noMoreData, further pulls finish at once without advancing
        // the page.
        if (pagingState.noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            // The page is advanced before requestPage so the request asks for the next page.
            pagingState.page += 1;
            requestPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        if (map != null && map.containsKey("action") && TextUtils.equals(map.get("action"), "action_collection_status")) {
            // 通知收藏状态发生变化,重新加载收藏列表
            reloadFirstPage();
        }
    }
}
