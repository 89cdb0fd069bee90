/*
 * Drives the library search screen. At first the list shows stored search keywords. Submitting a
 * keyword, from the keyboard's search key or by tapping a history row, saves it, clears the list
 * and asks the presenter for page 1 of results. Results and errors come back through
 * showSearchResult and onSearchError, which share mPagingState with onLoadMore to track the page,
 * any pending load-more and whether the end was reached. Emptying the search box or pressing its
 * clear button returns the list to history mode. Opening a result remembers its row so a
 * main-thread event can remove it later.
 */
package net.belrivo.cjr.android.library;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.db.SearchHistoryDBDao;
import net.belrivo.cjr.android.library.adapter.LibrarySearchAdapter;
import net.belrivo.cjr.android.library.entity.LibrarySearchItem;
import net.belrivo.cjr.android.library.mvp.LibraryContract;
import net.belrivo.cjr.android.library.mvp.SearchPresenterImpl;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.LibraryListItem;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.NavigationUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TextLimitWatcher;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图书馆搜索
 */
public class LibrarySearchFragment extends IBaseFragment<LibraryContract.SearchPresenter> implements OnItemChildClickListener, OnLoadMoreListener, LibraryContract.SearchView {
    /**
     * Paging cursor: page is the page last requested, loadingMore is true only while a load-more
     * request is pending, and noMoreData stops further paging.
     */
    private PagingParams mPagingState = new PagingParams();
    /**
     * Trimmed query sent to the presenter; it is null while the list shows history, and
     * loadSearchResults sends nothing while it is empty.
     */
    private String mKeyword;

    @BindColor(R.color.colorMain)
    int mSelectedColor;
    @BindDrawable(R.drawable.drawable_color_1fcca9_8p_corner_bg)
    Drawable mSelectedBg;
    /**
     * The unselected colour and background are given to each tab button that switchTab does not
     * select.
     */
    @BindColor(R.color.color_666666)
    int mUnSelectedColor;
    @BindDrawable(R.drawable.drawable_gray_fa_seventeen_corner_bg)
    Drawable mUnSelectedBg;

    @BindView(R.id.ext_search)
    EditText mExtSearch;

    @BindView(R.id.top_tab)
    View mTopTab;

    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;
    @BindView(R.id.btn_clear_text)
    ImageView mBtnClearText;
    @BindView(R.id.btn_download_num)
    TextView mBtnDownloadNum;
    @BindView(R.id.btn_library_new)
    TextView mBtnLibraryNew;
    @BindView(R.id.btn_library_look_num)
    TextView mBtnLibraryLookNum;

    /**
     * Type of the tab whose results were last requested; null means none, so the next switchTab
     * starts a fresh search.
     */
    private String mTabType;

    //适配器
    private LibrarySearchAdapter mAdapter;

    //当前选择的位置
    private int mSelectedPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window's soft-input mode is set before the super call, so the keyboard starts hidden
        // and the layout pans rather than resizes when it opens; getWindow may return null, hence
        // the check.
        Window window = getBaseActivity().getWindow();
        if (window != null) {
            // 默认隐藏软键盘，键盘弹出时平移布局
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        enableEventBus();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_library_search;
    }

    @Override
    protected void initView(View view) {
        // Starts with no top margin because the tab bar stays hidden until results arrive.
        setListTopMargin(0);
        //回车事件
        mExtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; it returns true even for a blank
                // query so the key is consumed, and any other action returns false for default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mKeyword = mExtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(mKeyword)) {
                        //主动保存 搜索记录
                        saveSearchHistory();
                        //请求网络搜索列表
                        mAdapter.setNewData(null);
                        // Clearing the list and resetting mTabType to null before switchTab(1)
                        // makes the tab check differ, so page 1 is fetched into an empty list and
                        // the first tab is styled as selected.
                        mTabType = null;
                        KeyboardUtils.hideKeyboard(getBaseActivity());
                        switchTab(1);
                    }
                    return true;
                }
                return false;
            }
        });
        //文本监听
        mExtSearch.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mExtSearch, 40, -1, new TextLimitWatcher.OnTextLengthListener() {
            @Override
            public void onTextChanged(int length) {
                // Any text shows the clear button; when the length drops to zero the screen goes
                // back to history mode as the clear button does: list emptied, tabs hidden,
                // keyword and tab type reset and history reloaded.
                if (length > 0) {
                    mBtnClearText.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearText.setVisibility(View.GONE);
                }
                if (length == 0) {
                    //清空列表
                    mAdapter.setNewData(null);
                    mTopTab.setVisibility(View.GONE);
                    setListTopMargin(0);
                    //重新加载搜索记录
                    mBtnClearText.setVisibility(View.GONE);
                    mTabType = null;
                    mKeyword = null;
                    presenter.loadHistory();
                }
            }
        }));

        //列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseActivity());
        // The adapter starts with no data; rows are later appended by showHistory and
        // showSearchResult.
        mAdapter = new LibrarySearchAdapter(null);
        mRvSearchList.setLayoutManager(linearLayoutManager);
        mRvSearchList.setAdapter(mAdapter);

        //监听加载更多
        if (mAdapter.getLoadMoreModule() != null) {
            // The load-more module may be absent, so every use of it in this class is guarded by a
            // null check.
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
            mAdapter.getLoadMoreModule().setLoadMoreView(createDefaultLayout());
        }
        //监听事件
        mAdapter.setOnItemChildClickListener(this);
        // History is requested only after the adapter and its listeners are in place.
        presenter.loadHistory();
    }


    /**
     * 设置图书馆列表距离顶部的大小
     */
    private void setListTopMargin(int marginDp) {
        // Returns if the list view is not yet bound; the margin is converted from dp to pixels and
        // written into the existing ConstraintLayout params, 35 when the tab bar is visible and 0
        // otherwise.
        if (mRvSearchList != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRvSearchList.getLayoutParams();
            layoutParams.topMargin = (int) ScreenUtils2.dpToPx(marginDp);
        }
    }

    /**
     * 保存搜索历史
     */
    private void saveSearchHistory() {
        // Reads the box again rather than using mKeyword. The first keyword ever saved creates the
        // history row with a one-item list; later ones go through saveSearchKeyword, which moves
        // the keyword to the front and caps the list.
        String keyword = mExtSearch.getText().toString().trim();
        SearchHistoryDBDao searchKeyword = LibrarySearchHistory.findSearchHistoryDao();
        if (searchKeyword == null) {
            SearchHistoryDBDao dao = new SearchHistoryDBDao();
            ArrayList<String> list = new ArrayList<>();
            list.add(keyword);
            dao.searchList = list;
            dao.saveOrUpdate();
        } else {
            LibrarySearchHistory.saveSearchKeyword(keyword);
        }
    }

    /**
     * 请求搜索结果，clearView 为 true 时从第一页重新加载
     */
    private void loadSearchResults(boolean clearView, String type) {
        // A blank keyword sends nothing. With clearView true, presenter.start() runs, the cursor
        // returns to page 1, and both the empty view and load-more are re-enabled, since clearing
        // history turns the empty view off. With false, the page already advanced by onLoadMore is
        // requested as is.
        if (!TextUtils.isEmpty(mKeyword)) {
            if (clearView) {
                presenter.start();
                mPagingState.page = 1;
                mPagingState.noMoreData = false;
                mAdapter.setUseEmpty(true);
                if (mAdapter.getLoadMoreModule() != null) {
                    mAdapter.getLoadMoreModule().setEnableLoadMore(true);
                }
            }
            // Page and size go to the presenter as strings; type is the tab type chosen in
            // switchTab.
            presenter.searchResources(type, mKeyword, String.valueOf(mPagingState.page), String.valueOf(mPagingState.pageSize));
        }
    }

    @Override
    public void setPresenter(LibraryContract.SearchPresenter presenter) {
        // Ignores the argument and builds its own SearchPresenterImpl bound to this view.
        this.presenter = new SearchPresenterImpl(this);
    }

    @OnClick({R.id.btn_back, R.id.btn_clear_text, R.id.btn_download_num, R.id.btn_library_look_num, R.id.btn_library_new})
    public void onViewClicked(View v) {
        // One handler serves every bound button; btn_library_new maps to tab 1,
        // btn_library_look_num to tab 2 and btn_download_num to tab 3.
        switch (v.getId()) {
            case R.id.btn_back:
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            case R.id.btn_clear_text:
                // Resets to history mode the same way as emptying the text does, then toggles the
                // soft keyboard.
                mExtSearch.setText("");
                mAdapter.setNewData(null);
                mTopTab.setVisibility(View.GONE);
                setListTopMargin(0);
                mBtnClearText.setVisibility(View.GONE);
                mTabType = null;
                mKeyword = null;
                presenter.loadHistory();
                KeyboardUtils.toggleKeyboard((Context) getBaseActivity());
                break;

            case R.id.btn_download_num:
                switchTab(3);
                break;
            case R.id.btn_library_look_num:
                switchTab(2);
                break;
            case R.id.btn_library_new:
                switchTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHistory(List<String> data) {
        // Null or empty history adds nothing. Otherwise it appends one title row of type 0, then
        // one type 1 row per keyword in the order given, after any rows already there. Load-more
        // is then ended so the history list never requests pages.
        if (data != null && data.size() > 0) {
            //历史记录标题item
            mAdapter.addData(new LibrarySearchItem(0));
            // 加载历史记录列表
            for (String search : data) {
                mAdapter.addData(new LibrarySearchItem(1, search));
            }
            //关闭加载更多
            if (mAdapter.getLoadMoreModule() != null) {
                mAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    @Override
    public void showSearchResult(LibraryListData resources) {
        // The pending load-more, if any, counts as finished whichever branch runs.
        mPagingState.loadingMore = false;
        if (resources != null && resources.libraryList != null && resources.libraryList.size() > 0) {
            //显示tab
            mTopTab.setVisibility(View.VISIBLE);
            setListTopMargin(35);

            // A response for page 1 replaces whatever the list held, history rows included, while
            // later pages append; null items are skipped and each result becomes a type 2 row.
            if (StringUtils.safeParseInt(resources.page) == 1) {
                mAdapter.setNewData(null);
            }
            for (LibraryListItem listItem : resources.libraryList) {
                if (listItem != null) {
                    mAdapter.addData(new LibrarySearchItem(2, listItem));
                }
            }
            if (mAdapter.getLoadMoreModule() != null) {
                // A short page marks the end: with a page size of 20 and 12 items returned,
                // noMoreData is set and the footer is ended, while exactly 20 items leave
                // load-more open for the next page.
                if (resources.libraryList.size() < mPagingState.pageSize) {
                    //关闭加载更多
                    mPagingState.noMoreData = true;
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty response after earlier pages means paging ran out; with nothing in the list
            // it is an empty first page, so the tabs are hidden and the no-results view is set.
            if (mAdapter.getData().size() > 0) {
                mPagingState.noMoreData = true;
                //关闭加载更多
                if (mAdapter.getLoadMoreModule() != null) {
                    mAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            } else {
                //显示空view
                mTopTab.setVisibility(View.GONE);
                setListTopMargin(0);
                mAdapter.setEmptyView(showEmptyView(getString(R.string.str_search_empty), R.mipmap.empty_chat_list));
            }
        }
    }

    @Override
    public void onSearchError() {
        // 加载更多失败：回退页码并结束加载，重试时再取同一页
        if (mPagingState.loadingMore && mAdapter.getLoadMoreModule() != null) {
            mPagingState.page--;
            mAdapter.getLoadMoreModule().loadMoreFail();
        }
        // 显示空view
        mPagingState.loadingMore = false;
        // The no-results view is set on every error, whether or not a load-more was pending.
        mAdapter.setEmptyView(showEmptyView(getString(R.string.str_search_empty), R.mipmap.empty_chat_list));
    }

    @Override
    public void onLoadMore() {
        if (mAdapter.getLoadMoreModule() != null) {
            // After a short or empty page, load-more is switched off instead of requesting.
            // Otherwise page is advanced before loadSearchResults(false, ...) so the new number is
            // sent, and loadingMore lets onSearchError roll it back.
            if (mPagingState.noMoreData) {
                //关闭加载更多
                mAdapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                //请求网络分页数据
                mPagingState.loadingMore = true;
                mPagingState.page++;
                loadSearchResults(false, mTabType);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A click can arrive for a position with no item, so both null checks return early.
        if (baseQuickAdapter.getItem(position) == null) {
            return;
        }
        LibrarySearchItem searchItem = (LibrarySearchItem) baseQuickAdapter.getItem(position);
        if (searchItem == null) {
            return;
        }
        // Each item type reacts only to its own child view ids: the title row to btn_clear,
        // keyword rows to btn_clear_search and cl_search_item_root, result rows to cl_list_root.
        int type = searchItem.getItemType();
        String search = searchItem.getHistory();
        LibraryListItem listItem = searchItem.getListItem();

        // 0: 历史记录标题, 1: 历史记录, 2: 搜索结果
        if (type == 0 && view.getId() == R.id.btn_clear) {
            //清除 历史记录
            LibrarySearchHistory.clearSearchHistory();
            //刷新列表
            mAdapter.setNewData(null);
            // After history is cleared the empty view is turned off, so no history shows a blank
            // list rather than the no-results message; loadSearchResults turns it back on.
            mAdapter.setUseEmpty(false);

        } else if (type == 1) {
            if (view.getId() == R.id.btn_clear_search) {
                //清除 搜索记录item
                LibrarySearchHistory.removeSearchKeyword(search);
                //刷新历史记录列表
                mAdapter.remove(position);
                // After a keyword row is removed, a count of one is taken to mean only the title
                // row is left, so the list is emptied.
                if (mAdapter.getItemCount() == 1) {
                    //没有历史记录数据了,刷新列表
                    mAdapter.setNewData(null);
                    mAdapter.setUseEmpty(false);
                }
            } else if (view.getId() == R.id.cl_search_item_root) {
                //重新搜索 搜索框设置文字
                if (!TextUtils.isEmpty(search)) {
                    // mKeyword must be set before switchTab, because loadSearchResults sends
                    // nothing without it; the cursor is placed at the end of the restored text.
                    mKeyword = search;
                    mExtSearch.setText(search);
                    mExtSearch.setSelection(search.length());
                    //保存记录
                    LibrarySearchHistory.saveSearchKeyword(search);
                    //切换到第一个标签
                    mAdapter.setNewData(null);
                    mTabType = null;
                    switchTab(1);
                    //显示清空按钮
                    mBtnClearText.setVisibility(View.VISIBLE);
                    KeyboardUtils.hideKeyboard(getBaseActivity());
                }
            }
        } else if (type == 2 && view.getId() == R.id.cl_list_root && listItem != null) {
            //记录选定的位置
            mSelectedPosition = position;
            // The position is kept in mSelectedPosition so removeSoldOutItem can drop this row
            // later; the detail screen receives the library id under "lib_id".
            Bundle bundle = new Bundle();
            bundle.putString("lib_id", listItem.libraryId);
            NavigationUtils.openFragment(getBaseActivity(), LibraryDetailFragment.class.getName(), bundle);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Hides the keyboard before the base class decides whether back is consumed.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        return super.handleBackPressed();
    }

    private void switchTab(int type) {
        // The skin builder is acquired once and, in each case, released right after it is applied
        // to the selected button. The other two buttons get the unselected colour, background and
        // a regular font, and the selected one a medium font.
        com.qmuiteam.qmui.skin.QMUISkinValueBuilder skinInfo = com.qmuiteam.qmui.skin.QMUISkinValueBuilder.acquire();
        skinInfo.textColor(R.attr.app_skin_common_text_color);
        skinInfo.background(R.attr.app_skin_library_tab_bg);
        String libraryTabType = "";
        switch (type) {
            // default falls into case 1, so any other type styles the first tab.
            default:
            case 1:
                libraryTabType = "";
                com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(mBtnLibraryNew, skinInfo);
                skinInfo.release();
                mBtnDownloadNum.setTextColor(mUnSelectedColor);
                mBtnDownloadNum.setBackground(mUnSelectedBg);
                mBtnLibraryLookNum.setTextColor(mUnSelectedColor);
                mBtnLibraryLookNum.setBackground(mUnSelectedBg);
                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                break;
            case 2:
                libraryTabType = "";
                mBtnLibraryNew.setTextColor(mUnSelectedColor);
                mBtnLibraryNew.setBackground(mUnSelectedBg);

                com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(mBtnLibraryLookNum, skinInfo);
                skinInfo.release();
                mBtnDownloadNum.setTextColor(mUnSelectedColor);
                mBtnDownloadNum.setBackground(mUnSelectedBg);

                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                break;
            case 3:
                libraryTabType = "";
                mBtnLibraryNew.setTextColor(mUnSelectedColor);
                mBtnLibraryNew.setBackground(mUnSelectedBg);

                com.qmuiteam.qmui.skin.QMUISkinHelper.setSkinValue(mBtnDownloadNum, skinInfo);
                skinInfo.release();
                mBtnLibraryLookNum.setTextColor(mUnSelectedColor);
                mBtnLibraryLookNum.setBackground(mUnSelectedBg);

                mBtnLibraryNew.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                mBtnDownloadNum.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                mBtnLibraryLookNum.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                break;
        }
        // Every case sets the type to an empty string, so a fetch runs only when mTabType differs
        // from it, as after a caller resets it to null; otherwise the buttons are restyled and no
        // request is sent.
        if (TextUtils.equals(mTabType, libraryTabType)) {
            return;
        }
        mTabType = libraryTabType;
        // Starts a fresh page-1 search for the chosen type.
        loadSearchResults(true, mTabType);
    }


    /**
     * Runs on the main thread; only a map whose "action" value equals "action_library_sold_out"
     * triggers a removal, and others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HashMap<String, String> eventData) {
        if (eventData != null) {
            //图书下架时移除对应条目
            if (eventData.containsKey("action") && TextUtils.equals(eventData.get("action"), "action_library_sold_out")) {
                removeSoldOutItem();
            }
        }
    }

    /**
     * 移除已下架的图书条目
     */
    private void removeSoldOutItem() {
        // Removes the row at the last opened result's position; nothing happens when no result was
        // opened (-1) or the list has since shrunk below it.
        if (mAdapter != null) {
            if (mSelectedPosition >= 0 && mSelectedPosition < mAdapter.getItemCount()) {
                mAdapter.remove(mSelectedPosition);
            }
        }
    }

}
