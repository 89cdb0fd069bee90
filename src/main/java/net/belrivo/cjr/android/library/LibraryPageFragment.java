/*
 * Shows a paged list of library items sorted by one of three tabs, and opens the detail, category,
 * search and collection screens. initView wires up the list and the refresh layout, then calls
 * selectTab(1), which sets the first sort key and calls reloadData to request page 1 from the
 * presenter; onLoadMore requests the following pages. The presenter answers through showLatestList
 * or onLatestListError, and both read and update the shared paging state. While a next-page
 * request is pending, its loadingMore flag also blocks tab switches. A sold-out event, handled on
 * the main thread, removes the row that was last opened from this list.
 */
package net.belrivo.cjr.android.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.library.adapter.LibraryListAdapter;
import net.belrivo.cjr.android.library.mvp.LatestListPresenterImpl;
import net.belrivo.cjr.android.library.mvp.LibraryContract;
import net.belrivo.cjr.android.mine.CollectFragment;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.LibraryListItem;
import net.ralmevio.android.utils.NavigationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学习资料
 */

public class LibraryPageFragment extends IBaseFragment<LibraryContract.LatestListPresenter> implements OnItemClickListener, OnRefreshLoadMoreListener , LibraryContract.LatestListView {

    @BindView(R.id.text_title)
    TextView mTitle;
    @BindView(R.id.text_title_other)
    TextView mBtnCollect;
    @BindView(R.id.refreshLayout)
    CustomRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_library)
    RecyclerView mRvLibrary;

    @BindView(R.id.btn_download_num)
    TextView mBtnDownloadNum;
    @BindView(R.id.btn_library_new)
    TextView mBtnLibraryNew;
    //选中和非选中的按钮颜色
    @BindColor(R.color.colorMain)
    int mSelectedColor;
    @BindColor(R.color.color_666666)
    int mUnSelectedColor;
    //选中的和非选中的背景
    @BindDrawable(R.drawable.drawable_color_1fcca9_8p_corner_bg)
    Drawable mSelectedBg;
    @BindDrawable(R.drawable.drawable_gray_fa_seventeen_corner_bg)
    Drawable mUnSelectedBg;
    @BindView(R.id.btn_library_look_num)
    TextView mBtnLibraryLookNum;

    private LibraryListAdapter libraryAdapter;

    /**
     * Sort key sent with every request: "1", "2" or "3" as set by selectTab. It stays null until
     * the first selectTab call, so that first call always differs from it and starts a load.
     */
    private String sortType;
    /**
     * 被点击的item的位置
     */
    private int selectedPosition = -1;

    /**
     * enableEventBus is called ahead of super.onCreate, and onEvent below relies on it to receive
     * the sold-out notice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        //注册EventBus
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_page;
    }

    @Override
    protected void initView(View view) {
        mTitle.setText("学习资料");

        mBtnCollect.setVisibility(View.VISIBLE);
        mBtnCollect.setText("收藏");

        initRecyclerView();
        // Pull-to-refresh calls onRefresh and scrolling to the end calls onLoadMore on this
        // fragment.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        //额外加载逻辑，图书馆最近有更新排在第一位
        selectTab(1);

    }

    /**
     * Left empty because the first request is issued from initView through selectTab(1), not from
     * here.
     */
    @Override
    protected void loadData() {

    }

    /**
     * loadingMore is set by a() and cleared by any response or error. refreshing is set by
     * reloadData and cleared by the first page or error after it.
     */
    private PagingParams paging = new PagingParams();

    /**
     * Creates libraryAdapter, which showLatestList, selectTab and removeSoldOutItem all work
     * through, so this must run before the first load.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        libraryAdapter = new LibraryListAdapter(R.layout.item_library_layout);
        mRvLibrary.setLayoutManager(layoutManager);
        mRvLibrary.setAdapter(libraryAdapter);
        libraryAdapter.setOnItemClickListener(this);

    }

    /**
     * Handles one page of results. Old rows are dropped only when the first page of a reload
     * arrives, so the list keeps its content while a refresh is pending.
     */
    @Override
    public void showLatestList(LibraryListData topData) {
        // Cleared first so that any answer, empty or not, lifts the tab-switch block in selectTab.
        paging.loadingMore = false;
        // An empty or missing page. If rows are already shown and no reload is pending, it marks
        // the end of the list. Otherwise, on a reload or with nothing shown yet, the list is
        // cleared and the empty view appears.
        if (topData == null || topData.libraryList == null || topData.libraryList.size() <= 0) {
            //判断是否已经加载到最后一页了
            if (!paging.refreshing && libraryAdapter.getItemCount() > 0) {
                //有数据,全部加载完成
                paging.noMoreData = true;
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                //无数据
                mRefreshLayout.finishRefresh();
                paging.refreshing = false;
                libraryAdapter.setNewData(null);
                libraryAdapter.setEmptyView(showEmptyView(getString(R.string.str_empty_banner), R.mipmap.empty_chat_list));
            }
        } else {
            // First page of a reload: old rows and footers are removed only now, so a reload that
            // fails leaves the previous list on screen.
            if (paging.refreshing) {
                mRefreshLayout.finishRefresh();
                paging.refreshing = false;
                libraryAdapter.setNewData(null);
                libraryAdapter.removeAllFooterView();
            }
            libraryAdapter.addData(topData.libraryList);
            // A short page marks the end. With pageSize 10, a page of 7 rows shows the
            // no-more-data footer, while a page of 10 rows leaves loading enabled.
            if (topData.libraryList.size() < paging.pageSize) {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onLatestListError() {
        // Clearing loadingMore here lets tab clicks through again after a failed request.
        if (paging.loadingMore && paging.page > 1) {
            paging.page = paging.page - 1;
        }
        paging.loadingMore = false;
        paging.refreshing = false;
        // Both finish calls run because the failed request may have come from either
        // pull-to-refresh or load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setPresenter(LibraryContract.LatestListPresenter presenter) {
        // Builds the presenter with this fragment as its view.
        this.presenter = new LatestListPresenterImpl(this);
    }

    @OnClick({R.id.img_back, R.id.btn_data_kind, R.id.text_title_other,R.id.btn_download_num,
            R.id.btn_library_new, R.id.btn_library_look_num,R.id.txt_search_tips})
    public void onViewClicked(View view) {
        // The three tab buttons route into selectTab with 1, 2 or 3; the other ids open other
        // screens.
        switch (view.getId()) {
            case R.id.img_back:
                exitHost();
                break;
            case R.id.btn_data_kind:
                //资料分类
                NavigationUtils.openFragment(getBaseActivity(), LibraryKindFragment.class.getName());
                break;
            case R.id.text_title_other:
                //我的收藏
                Bundle bundle = new Bundle();
                // The collect_type extra tells the collection screen what to list; here it carries
                // the library value.
                bundle.putString("collect_type", "collect_type_lib");
                NavigationUtils.openFragment(getContext(), CollectFragment.class.getName(), bundle);
                break;
            case R.id.btn_download_num:
                //下载量
                selectTab(3);
                break;
            case R.id.btn_library_new:
                //最近更新
                selectTab(1);
                break;
            case R.id.btn_library_look_num:
                //浏览量
                selectTab(2);
                break;
            case R.id.txt_search_tips:
                //搜索
                NavigationUtils.openFragment(getBaseActivity(),LibrarySearchFragment.class.getName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayoutHelper) {
        // Once the end has been reached, no request is sent and only the footer is shown again.
        if (paging.noMoreData) {
            refreshLayoutHelper.finishLoadMoreWithNoMoreData();
        } else {
            // loadingMore is set before the page increment and the request, so selectTab is
            // blocked and an error can roll the page back.
            paging.loadingMore = true;
            paging.page = paging.page + 1;
            presenter.loadLatestList(sortType, String.valueOf(paging.page), String.valueOf(paging.pageSize));
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayoutHelper) {
        reloadData();
    }


    private void reloadData() {
        // presenter.start runs before each reload. Paging is then reset to page 1 with a page size
        // of 10, and the no-more-data footer is cleared so load-more works again for the new sort.
        presenter.start();
        // Setting refreshing makes showLatestList replace the current rows, not append to them,
        // when the answer arrives.
        paging.refreshing = true;
        paging.page = 1;
        paging.pageSize = 10;
        paging.noMoreData = false;
        mRefreshLayout.resetNoMoreData();
        presenter.loadLatestList(sortType, String.valueOf(paging.page), String.valueOf(paging.pageSize));
    }

    /**
     * 当前的tab
     * 默认最新更新
     */
    private void selectTab(int type) {
        // Ignored while a next page is loading, so a late page for the old sort is never appended
        // under a new one. The tab highlight also stays unchanged.
        if (paging.loadingMore) {
            return;
        }

        //按钮指示颜色状态
        QMUISkinValueBuilder builder = QMUISkinValueBuilder.acquire();
        // The chosen tab takes its text color and background from the current skin attributes, and
        // the other two get the fixed unselected color and background. The builder is released in
        // each case right after it is applied.
        builder.textColor(R.attr.app_skin_common_text_color);
        builder.background(R.attr.app_skin_library_tab_bg);

        String tag;
        switch (type) {
            case 1:
            // Any value other than 2 or 3 falls here and selects the same tab as 1.
            default:
                //最近更新
                QMUISkinHelper.setSkinValue(mBtnLibraryNew, builder);
                builder.release();

                mBtnDownloadNum.setTextColor(mUnSelectedColor);
                mBtnDownloadNum.setBackground(mUnSelectedBg);

                mBtnLibraryLookNum.setTextColor(mUnSelectedColor);
                mBtnLibraryLookNum.setBackground(mUnSelectedBg);

                // The selected tab uses the medium sans-serif face and the others the regular one.
                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tag = "1";
                break;
            case 2:
                //浏览量
                mBtnLibraryNew.setTextColor(mUnSelectedColor);
                mBtnLibraryNew.setBackground(mUnSelectedBg);

                QMUISkinHelper.setSkinValue(mBtnLibraryLookNum, builder);
                builder.release();

                mBtnDownloadNum.setTextColor(mUnSelectedColor);
                mBtnDownloadNum.setBackground(mUnSelectedBg);

                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                tag = "2";
                break;
            case 3:
                //下载量
                mBtnLibraryNew.setTextColor(mUnSelectedColor);
                mBtnLibraryNew.setBackground(mUnSelectedBg);

                QMUISkinHelper.setSkinValue(mBtnDownloadNum, builder);
                builder.release();

                mBtnLibraryLookNum.setTextColor(mUnSelectedColor);
                mBtnLibraryLookNum.setBackground(mUnSelectedBg);

                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                tag = "3";
                break;
        }
        // Reloads only when the key changes, so tapping the current tab does nothing more. The
        // first call from initView always loads, because sortType goes from null to "1".
        if (!TextUtils.equals(sortType, tag)) {
            sortType = tag;
            // Scrolls back to the top because the list is about to be replaced with page 1 of the
            // new sort.
            mRvLibrary.scrollToPosition(0);
            reloadData();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter.getItem(position) != null) {
            LibraryListItem item = (LibraryListItem) adapter.getItem(position);
            if (item != null) {
                // The position is kept so a later sold-out event can remove this row. The item's
                // library id goes to the detail screen under lib_id.
                selectedPosition = position;
                Bundle bundle = new Bundle();
                bundle.putString("lib_id", item.libraryId);
                NavigationUtils.openFragment(getBaseActivity(), LibraryDetailFragment.class.getName(), bundle);
            }
        }
    }

    /**
     * 收到资料已下架的通知后，更新当前页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> map) {
        // Only a map whose action value equals action_library_sold_out removes a row; any other
        // map event is ignored.
        if (map != null && map.containsKey("action")) {
            if (TextUtils.equals(map.get("action"), "action_library_sold_out")) {
                //图书已下架，移除该item
                removeSoldOutItem();
            }
        }
    }

    /**
     * 把被点击的item移除
     */
    private void removeSoldOutItem() {
        if (libraryAdapter != null) {
            // The bounds check covers the default of -1 and a position past the end if the list
            // shrank or was reloaded after the click.
            if (selectedPosition >= 0 && selectedPosition < libraryAdapter.getItemCount()) {
                libraryAdapter.remove(selectedPosition);
            }
        }
    }

}
