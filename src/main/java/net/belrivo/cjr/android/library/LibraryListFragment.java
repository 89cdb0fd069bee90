/*
 * Shows a paged list of library resources in a RecyclerView with pull-to-refresh and load-more,
 * and opens a preview, email or detail screen when a row is tapped. initView reads the arguments
 * and then takes one of two paths: it loads the project list at once, or it shows three sort tabs,
 * where selectTab picks a type code and starts a first-page load when that code changes. Requests
 * go through the presenter and share the PagingParams state. The presenter's replies come back to
 * showResourceList or onResourceListError, which finish the refresh layout and adjust that state.
 * A sold-out event from the bus removes the row last tapped.
 */
package net.belrivo.cjr.android.library;

import android.Manifest;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.zenlenix.weight.CustomRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.BaseFragment;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.course.PreviewAdjunctFragment;
import net.belrivo.cjr.android.course.SendEmailFragment;
import net.belrivo.cjr.android.library.adapter.LibraryListAdapter;
import net.belrivo.cjr.android.library.mvp.LibraryContract;
import net.belrivo.cjr.android.library.mvp.ResourceListPresenterImpl;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.LibraryListItem;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.DialogManager;
import net.ralmevio.android.utils.PermissionSettingsUtils;
import com.zenlenix.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own item-click, refresh and load-more listener, and as the view the presenter
 * reports back to.
 */
public class LibraryListFragment extends IBaseFragment<LibraryContract.ResourceListPresenter> implements
        OnItemClickListener, OnLoadMoreListener, OnRefreshListener, LibraryContract.ResourceListView {

    @BindView(R.id.tv_title)
    TextView mTitle;
    /**
     * Used only in tab 3, on the download tab's text before its skin values are applied.
     */
    @BindColor(R.color.colorMain)
    int mSelectedColor;
    /**
     * Fixed color and background given to the two tabs that are not selected; the selected tab
     * gets skin values instead.
     */
    @BindColor(R.color.color_666666)
    int mUnSelectedColor;
    @BindDrawable(R.drawable.drawable_color_1fcca9_8p_corner_bg)
    Drawable mSelectedBg;
    @BindDrawable(R.drawable.drawable_gray_fa_seventeen_corner_bg)
    Drawable mUnSelectedBg;
    @BindView(R.id.btn_download_num)
    TextView mBtnDownloadNum;
    @BindView(R.id.btn_library_new)
    TextView mBtnLibraryNew;
    @BindView(R.id.btn_library_look_num)
    TextView mBtnLibraryLookNum;
    @BindView(R.id.rv_library_list)
    RecyclerView mRvLibraryList;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.cl_library_tab)
    View mTabView;

    private LibraryListAdapter adapter;
    private String projectId;
    private String secKindId;

    /**
     * Row index of the last tapped item, or -1 before any tap; removeSoldOutItem uses it to drop
     * that row.
     */
    private int clickedPosition = -1;

    /**
     * Holds either the "lib_type_project" argument or the code "1", "2" or "3" of the selected
     * tab; it is sent as the type of each list request and also picks which empty view is shown.
     */
    private String libType;
    /**
     * Paging state shared by the load methods and the reply callbacks: current page, page size,
     * and the refreshing, loadingMore and noMoreData flags.
     */
    private PagingParams state = new PagingParams();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The event bus lets onEvent receive sold-out notices, and it is turned on before
        // super.onCreate runs.
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_list;
    }

    /**
     * Left empty because loading starts from initView, through loadFirstPage or selectTab.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView(View view) {
        // With no arguments the ids stay null and libType is null, so the tab branch below runs.
        if (getArguments() != null) {
            String title = getArguments().getString("kind_name");
            projectId = getArguments().getString("primary_id");
            secKindId = getArguments().getString("sec_kind_id");
            libType = getArguments().getString("lib_type");
            mTitle.setText(title);
        }

        initAdapter();

        // The casts pick which listener interface this fragment is registered as.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) this);
        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
        ViewGroup.LayoutParams lp = mRvLibraryList.getLayoutParams();
        // Project mode has no tabs, so the list keeps a zero top margin and loads at once.
        if (TextUtils.equals(libType, "lib_type_project")) {
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = com.uuzuche.lib_zxing.DisplayUtil.dip2px(getContext(), 0.0F);
            }
            mTabView.setVisibility(View.GONE);
            loadFirstPage();
        } else {
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = com.uuzuche.lib_zxing.DisplayUtil.dip2px(getContext(), -15.0F);
            }
            mTabView.setVisibility(View.VISIBLE);
            //默认最新
            selectTab(1);
        }
    }

    /**
     * Sets up a vertical list with this fragment handling item taps; it runs before any load
     * starts, since showResourceList uses adapter.
     */
    private void initAdapter() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        adapter = new LibraryListAdapter(R.layout.item_library_layout);
        mRvLibraryList.setLayoutManager(lm);
        mRvLibraryList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Highlights tab i and resets the other two, mapping i to a type code: 1 is mBtnLibraryNew
     * ("1"), 2 is mBtnLibraryLookNum ("2"), 3 is mBtnDownloadNum ("3"), and any other i falls into
     * tab 1.
     */
    private void selectTab(int i) {
        // The builder comes from acquire() and each branch releases it right after applying it to
        // the selected tab, so it is not used past that point.
        com.qmuiteam.qmui.skin.QMUISkinValueBuilder skin = com.qmuiteam.qmui.skin.QMUISkinValueBuilder.acquire();
        skin.textColor(R.attr.app_skin_common_text_color);
        skin.background(R.attr.app_skin_library_tab_bg);
        String newType;
        switch (i) {
            case 1:
            default:
                QMUISkinHelper.setSkinValue(mBtnLibraryNew, skin);
                skin.release();
                mBtnDownloadNum.setTextColor(mUnSelectedColor);
                mBtnDownloadNum.setBackground(mUnSelectedBg);
                mBtnLibraryLookNum.setTextColor(mUnSelectedColor);
                mBtnLibraryLookNum.setBackground(mUnSelectedBg);
                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                newType = "1";
                break;
            case 2:
                mBtnLibraryNew.setTextColor(mUnSelectedColor);
                mBtnLibraryNew.setBackground(mUnSelectedBg);
                QMUISkinHelper.setSkinValue(mBtnLibraryLookNum, skin);
                skin.release();
                mBtnDownloadNum.setTextColor(mUnSelectedColor);
                mBtnDownloadNum.setBackground(mUnSelectedBg);
                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                newType = "2";
                break;
            case 3:
                mBtnLibraryNew.setTextColor(mUnSelectedColor);
                mBtnLibraryNew.setBackground(mUnSelectedBg);
                mBtnDownloadNum.setTextColor(mSelectedColor);
                mBtnLibraryLookNum.setTextColor(mUnSelectedColor);
                mBtnLibraryLookNum.setBackground(mUnSelectedBg);
                QMUISkinHelper.setSkinValue(mBtnDownloadNum, skin);
                skin.release();
                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                newType = "3";
                break;
        }
        // Reloads only when the type changes, so tapping the tab already selected does nothing;
        // the list is scrolled to the top before the new first page replaces it.
        if (!TextUtils.equals(libType, newType)) {
            libType = newType;
            mRvLibraryList.scrollToPosition(0);
            loadFirstPage();
        }
    }

    @Override
    public void showResourceList(LibraryListData data) {
        // Any reply ends a load-more, so this flag is cleared before the reply is examined.
        state.loadingMore = false;
        if (data != null && data.libraryList != null && data.libraryList.size() > 0) {
            // Old rows and footers are cleared only after a refresh returns an answer, so a failed
            // refresh leaves the current list on screen.
            if (state.refreshing) {
                mRefreshLayout.finishRefresh();
                state.refreshing = false;
                adapter.setNewData(null);
                adapter.removeAllFooterView();
            }
            adapter.addData(data.libraryList);
            // A short page ends paging: for example, with pageSize 10 a reply of 7 rows calls
            // finishLoadMoreWithNoMoreData, while 10 rows leaves load-more open.
            if (data.libraryList.size() < state.pageSize) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        } else {
            // An empty reply to a load-more on a non-empty list means the end was reached;
            // noMoreData then makes onLoadMore finish at once without sending a request.
            if (adapter.getItemCount() > 0 && !state.refreshing) {
                state.noMoreData = true;
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Otherwise a refresh or first load came back empty, so the list is cleared and an
                // empty view matching the mode is shown.
                mRefreshLayout.finishRefresh();
                state.refreshing = false;
                adapter.setNewData(null);
                adapter.removeAllFooterView();
                if (TextUtils.equals(libType, "lib_type_project")) {
                    adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_project_lib), R.drawable.empty_project_library));
                } else {
                    adapter.setEmptyView(showEmptyView(getString(R.string.str_empty_banner), R.mipmap.empty_chat_list));
                }
            }
        }
    }

    @Override
    public void onResourceListError() {
        if (state.loadingMore && !state.refreshing) {
            state.page--;
            mRefreshLayout.finishLoadMore();
        }
        state.loadingMore = false;
        state.refreshing = false;
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setPresenter(LibraryContract.ResourceListPresenter presenter) {
        // Ignores the argument and builds its own presenter bound to this view.
        this.presenter = new ResourceListPresenterImpl(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_download_num, R.id.btn_library_new, R.id.btn_library_look_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitHost();
                break;
            case R.id.btn_download_num:
                selectTab(3);
                break;
            case R.id.btn_library_new:
                selectTab(1);
                break;
            case R.id.btn_library_look_num:
                selectTab(2);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPage();
    }

    /**
     * Restarts paging at page 1 for the current libType, projectId and secKindId; refreshing stays
     * true until a reply or error clears it, and that flag tells showResourceList to replace the
     * rows instead of appending.
     */
    private void loadFirstPage() {
        presenter.start();
        state.refreshing = true;
        state.page = 1;
        // Clears noMoreData because the new query may have more pages than the old one.
        state.noMoreData = false;
        mRefreshLayout.resetNoMoreData();
        presenter.loadResourceList(libType, projectId, secKindId, String.valueOf(state.page), String.valueOf(state.pageSize));
    }

    /**
     * Load-more callback. When noMoreData is set, it finishes at once without a request; otherwise it
     * asks for the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (state.noMoreData) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            state.loadingMore = true;
            // The page counter goes up before the request, and a failed load-more takes it back.
            state.page++;
            presenter.loadResourceList(libType, projectId, secKindId, String.valueOf(state.page), String.valueOf(state.pageSize));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            LibraryListItem data = (LibraryListItem) adapter.getItem(position);
            if (data != null) {
                //记录点击的下标
                clickedPosition = position;
                // A project item opens the preview after a storage permission check when ifPreview
                // is "1", and otherwise goes to the email screen; an item in tab mode opens the
                // detail screen.
                if (TextUtils.equals(libType, "lib_type_project")) {
                    if (TextUtils.equals(data.ifPreview, "1")) { //1：可以预览
                        checkStoragePermissionAndPreview(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, data.libraryId, "1", data.libraryTitle, data.iconUrl, data.urlPreview);
                    } else {
                        //跳转到发送邮件页面
                        Bundle bundle = new Bundle();
                        bundle.putString("send_email", data.libraryTitle);
                        bundle.putString("send_email_from", "send_email_from_lib");
                        bundle.putString("send_email_icon", data.iconUrl);
                        bundle.putString("send_email_lib_id", data.libraryId);
                        bundle.putString("lib_type", "lib_type_project");
                        // Here the project and class ids come from the fragment's arguments, while
                        // the detail branch below uses the item's own ids.
                        bundle.putString("project_id", projectId);
                        bundle.putString("class_id", secKindId);
                        NavigationUtils.openFragment(getContext(), SendEmailFragment.class.getName(), bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("lib_id", data.libraryId);
                    bundle.putString("project_id", data.projectId);
                    bundle.putString("class_id", data.classId);
                    NavigationUtils.openFragment(getContext(), LibraryDetailFragment.class.getName(), bundle);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> event) {
        if (event != null && event.containsKey("action")) {
            if (TextUtils.equals(event.get("action"), "action_library_sold_out")) {
                removeSoldOutItem(); //删除售罄列表项
            }
        }
    }

    private void removeSoldOutItem() {
        // The range check skips the removal when no row was tapped or the list has since shrunk
        // below that index.
        if (adapter != null && clickedPosition >= 0 && clickedPosition < adapter.getItemCount()) {
            adapter.remove(clickedPosition);
        }
    }


    /**
     * Requests the given permissions and opens the preview screen once they are granted; the
     * bundle carries both preview and email fields, and the parameter type carries the item's icon
     * URL.
     */
    private void checkStoragePermissionAndPreview(String[] permissions, final String libId, final String previewFlag, final String title, final String type, final String url) {
        requestPermissions(permissions, new BaseFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                Bundle bundle = new Bundle();
                bundle.putString("pdf_id", libId);
                bundle.putString("preview_type", "2");
                // The one call here passes "1", so preview_has_download is "1"; any other flag
                // would give an empty string.
                bundle.putString("preview_has_download", TextUtils.equals(previewFlag, "1") ? "1" : "");
                bundle.putBoolean("is_click_online", false);
                bundle.putString("send_email", title);
                bundle.putString("send_email_from", "send_email_from_lib");
                bundle.putString("send_email_icon", type);
                bundle.putString("send_email_lib_id", libId);
                bundle.putString("send_email_lib_url", url);
                bundle.putString("lib_type", "lib_type_project");
                bundle.putString("project_id", projectId);
                bundle.putString("class_id", secKindId);
                NavigationUtils.openFragment(getContext(), PreviewAdjunctFragment.class.getName(), bundle);
            }

            @Override
            public void onDenied(boolean permanentlyDenied) {
                // A permanent denial offers a dialog that can lead to the app settings, and a
                // plain denial only shows a toast; the preview is not opened in either case.
                if (permanentlyDenied) {
                    DialogManager.getInstance().showCommonTipDialog(getFragmentManager(), false
                            , "存储卡权限未开启，请前往设置中开启"
                            , "取消", "设置", which -> {
                                onSettingsChosen(which);
                            });
                } else {
                    ToastUtils.showToast(getContext(), "请授予读写存储卡权限");
                }
            }

            private void onSettingsChosen(int which) {
                // Only which equal to 1 opens the app settings; any other value does nothing here.
                if (which == 1) {
                    PermissionSettingsUtils.openAppSettings(getContext());
                }
            }

        });
    }

}
