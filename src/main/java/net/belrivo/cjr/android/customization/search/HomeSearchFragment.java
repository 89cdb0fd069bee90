/*
 * Drives the course search screen: the list first shows stored search history, and a search
 * submitted from the keyboard or a tapped history word replaces it with paged course results.
 * Input events reset the shared keyword and pageState, and requestSearch sends the query through
 * the presenter. The presenter then calls back into showSearchResult, showSearchHistory or
 * showEmpty, which append to or replace the adapter's data. Load-more bumps pageState.page and
 * repeats the same query until a short or empty page sets noMoreData. Whenever the field is
 * cleared, the list is emptied before history is requested again, because showSearchHistory only
 * appends.
 */
package net.belrivo.cjr.android.customization.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.IBaseFragment;
import net.belrivo.cjr.android.base2.PagingParams;
import net.belrivo.cjr.android.customization.CustomizationContract;
import net.belrivo.cjr.android.db.HomeSearchDBDao;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.HomeSearchData;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.KeyboardUtils;
import net.ralmevio.android.utils.ScreenUtils2;
import net.ralmevio.android.utils.StringUtils;
import net.ralmevio.android.utils.TextLimitWatcher;

/**
 * <des>课程搜索页</des>
 **/
public class HomeSearchFragment extends IBaseFragment<CustomizationContract.SearchPresenter> implements
        OnItemChildClickListener, OnLoadMoreListener, CustomizationContract.SearchView {

    @BindView(R.id.btn_clear_text)
    ImageView mBtnClearText;
    @BindView(R.id.ext_search)
    EditText mExtSearch;
    @BindView(R.id.rv_search_list)
    RecyclerView mRvSearchList;

    private HomeSearchAdapter searchAdapter;
    /**
     * Paging state shared by requestSearch, onLoadMore and showSearchResult. The page restarts at
     * 1 for each new keyword.
     */
    private PagingParams pageState = new PagingParams();
    /**
     * keyword is the query used for every page of the current search and is null while history is
     * shown. defaultHint must match the fallback hint set in initView, because the search action
     * compares the hint against it.
     */
    private String keyword, defaultHint = "请输入你想看的课程";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_search;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when the keyboard appears.
        Window window = getBaseActivity().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        setListTopMargin(0);
        if (getArguments() != null) {
            // A caller may pass a suggested keyword under "hint_text". Without one, the default
            // prompt is used.
            mExtSearch.setHint(!TextUtils.isEmpty(getArguments().getString("hint_text")) ?
                    getArguments().getString("hint_text") : "请输入你想看的课程");
        }
        // Only the search action is consumed by returning true. Other IME actions return false and
        // keep their default handling. Blank input with only the default prompt as hint sends
        // nothing.
        mExtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String editText = mExtSearch.getText().toString().trim();
                String searchHint = mExtSearch.getHint().toString();
                // An empty field searches for the suggested hint, unless it is the default prompt
                if (TextUtils.isEmpty(editText) && !TextUtils.equals(searchHint,defaultHint)){
                    mExtSearch.setText(searchHint);
                    editText = searchHint;
                }
                keyword = editText;
                if (!TextUtils.isEmpty(keyword)) {
                    // The word is saved to history and the list emptied before the request, so
                    // results replace the history rows instead of following them.
                    saveKeyword();
                    searchAdapter.setNewData(null);
                    KeyboardUtils.hideKeyboard(getBaseActivity());
                    requestSearch(true);
                }
                return true;
            }
            return false;
        });
        // Caps input at 50 characters, showing the limit tip string when exceeded, and reports
        // each new length.
        mExtSearch.addTextChangedListener(new TextLimitWatcher(getBaseActivity(), mExtSearch,
                50, R.string.str_history_search_limit_tips, new TextLimitWatcher.OnTextLengthListener() {
            @Override
            public void onTextChanged(int length) {
                mBtnClearText.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                // Erasing the text returns to the history view. The list is cleared first because
                // showSearchHistory appends rather than replaces.
                if (length == 0) {
                    setListTopMargin(0);
                    searchAdapter.setNewData(null);
                    mBtnClearText.setVisibility(View.GONE);
                    keyword = null;
                    presenter.clearSearchHistory();
                }
            }
        }));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        // Starts empty. History arrives through the presenter call at the end of initView.
        searchAdapter = new HomeSearchAdapter(null);
        mRvSearchList.setLayoutManager(layoutManager);
        mRvSearchList.setAdapter(searchAdapter);
        // Load-more is wired only when the adapter exposes its module.
        if (searchAdapter.getLoadMoreModule() != null) {
            searchAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
            searchAdapter.getLoadMoreModule().setLoadMoreView(createDefaultLayout());
        }
        searchAdapter.setOnItemChildClickListener(this);
        presenter.clearSearchHistory();
    }

    /**
     * Sets the list's top margin from a dp value: 20 while results show, 0 for history and empty
     * states. Does nothing before the list view is bound.
     */
    private void setListTopMargin(int dp) {
        if (mRvSearchList != null){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mRvSearchList.getLayoutParams();
            layoutParams.topMargin = (int) ScreenUtils2.dpToPx(dp);
        }
    }

    @Override
    public void setPresenter(CustomizationContract.SearchPresenter presenter) {
        // Builds a SearchPresenterImpl bound to this fragment and uses it as the presenter.
        this.presenter = new SearchPresenterImpl(this);
    }

    @Override
    public void showSearchHistory(List<String> mList) {
        // Null or empty history adds nothing. Otherwise one tips header comes first, then a row
        // per word in stored order, and load-more is ended since history is not paged.
        if (mList != null && mList.size() > 0) {
            searchAdapter.addData(new SearchItem(SearchItem.LIBRARY_TIPS));
            for (String item : mList) {
                searchAdapter.addData(new SearchItem(SearchItem.LIBRARY_SECOND, item));
            }
            if (searchAdapter.getLoadMoreModule() != null) {
                searchAdapter.getLoadMoreModule().loadMoreEnd(true);
            }
        }
    }

    @Override
    public void showSearchResult(HomeSearchData courseList) {
        if (courseList != null && courseList.searchList != null && courseList.searchList.size() > 0) {
            setListTopMargin(20);
            // Page 1 of a response replaces whatever the list held (history or an older query).
            // Later pages append.
            if (StringUtils.safeParseInt(courseList.page) == 1) {
                searchAdapter.setNewData(null);
            }
            for (CourseItemBean item : courseList.searchList) {
                if (item != null) {
                    searchAdapter.addData(new SearchItem(SearchItem.LIBRARY_THIRD, item));
                }
            }
            if (searchAdapter.getLoadMoreModule() != null) {
                // A page shorter than pageSize is taken as the last one. For example, with a
                // pageSize of 10, a page of 7 rows sets noMoreData and ends load-more, while a
                // page of 10 rows leaves it open for another page.
                if (courseList.searchList.size() < pageState.pageSize) {
                    //没有更多
                    pageState.noMoreData = true;
                    searchAdapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    searchAdapter.getLoadMoreModule().loadMoreComplete();
                }
            }
        } else {
            // An empty page after earlier pages only ends paging. When nothing is shown at all,
            // the empty placeholder appears instead.
            if (searchAdapter.getData().size() > 0) {
                pageState.noMoreData = true;
                if (searchAdapter.getLoadMoreModule() != null) {
                    searchAdapter.getLoadMoreModule().loadMoreEnd(true);
                }
            } else {
                setListTopMargin(0);
                searchAdapter.setEmptyView(showEmptyView(getString(R.string.str_search_home_empty), R.mipmap.empty_chat_list));
            }
        }
    }

    @Override
    public void showEmpty() {
        // Reached on request errors. It clears the loading flag and shows the same placeholder as
        // an empty result.
        pageState.loadingMore = false;
        searchAdapter.setEmptyView(showEmptyView(getString(R.string.str_search_home_empty), R.mipmap.empty_chat_list));
    }

    /**
     * 加入搜索历史纪录
     */
    private void saveKeyword() {
        // Reads the field rather than keyword, so hint text copied into the field by the search
        // action is stored too. With no history row yet, a new row is created holding just this
        // word. Otherwise SearchHistoryHelper removes duplicates and caps the list.
        String text = mExtSearch.getText().toString().trim();
        if (SearchHistoryHelper.getDao() == null) {
            HomeSearchDBDao searchDBDao = new HomeSearchDBDao();
            ArrayList<String> list = new ArrayList<>();
            list.add(text);
            searchDBDao.searchList = list;
            searchDBDao.saveOrUpdate();
        } else {
            SearchHistoryHelper.saveHistory(text);
        }
    }

    @OnClick({R.id.btn_cancel, R.id.btn_clear_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Hides the keyboard before leaving the host.
                KeyboardUtils.hideKeyboard(getBaseActivity());
                exitHost();
                break;
            case R.id.btn_clear_text:
                // Same reset as erasing the text: margin 0, empty list, null keyword, and then the
                // stored history is shown again.
                setListTopMargin(0);
                mExtSearch.setText("");
                searchAdapter.setNewData(null);
                mBtnClearText.setVisibility(View.GONE);
                keyword = null;
                presenter.clearSearchHistory();
                break;
            default:
                break;
        }
    }

    /**
     * isFirst starts a new search: page 1, paging reopened, list emptied. Nothing is sent while
     * keyword is empty. The type argument is the literal "1", and page and size come from
     * pageState.
     */
    private void requestSearch(boolean isFirst) {
        if (isFirst) {
            pageState.noMoreData = false;
            pageState.page = 1;
            searchAdapter.setNewData(null);
        }
        if (!TextUtils.isEmpty(keyword)) {
            presenter.searchHomeData(keyword,
                    "1", String.valueOf(pageState.page), String.valueOf(pageState.pageSize));
        }
    }

    @Override
    public void onLoadMore() {
        if (searchAdapter.getLoadMoreModule() != null) {
            // Once the last page has arrived, load-more is switched off instead of asking again.
            // Otherwise the page advances, for example from 1 to 2, and the same keyword is sent
            // again.
            if (pageState.noMoreData) {
                searchAdapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                pageState.loadingMore = true;
                pageState.page++;
                requestSearch(false);
            }
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Dispatches on the row type and on the clicked child id registered in HomeSearchAdapter.
        // The local keyword is the row's word and is separate from the keyword field.
        if (adapter.getItem(position) != null) {
            SearchItem searchItem = (SearchItem) adapter.getItem(position);
            if (searchItem != null) {
                int itemType = searchItem.getItemType();
                String keyword = searchItem.getKeyword();
                CourseItemBean course = searchItem.getCourse();
                // Clearing all history empties the list and disables the empty view, so no
                // placeholder appears.
                if (itemType == SearchItem.LIBRARY_TIPS && view.getId() == R.id.btn_clear) {
                    SearchHistoryHelper.clearHistory();
                    searchAdapter.setNewData(null);
                    searchAdapter.setUseEmpty(false);
                } else if (itemType == SearchItem.LIBRARY_SECOND) {
                    if (view.getId() == R.id.btn_delete_history_word) {
                        SearchHistoryHelper.removeHistory(keyword);
                        searchAdapter.remove(position);
                        // A count of 1 after the removal is treated as only the tips header
                        // remaining, so the list is cleared as well.
                        if (searchAdapter.getItemCount() == 1) {
                            searchAdapter.setNewData(null);
                            searchAdapter.setUseEmpty(false);
                        }
                    } else if (view.getId() == R.id.cl_search_item_root) {
                        // Tapping a word puts it in the field with the cursor at the end, moves it
                        // to the front of history and starts a fresh search from page 1.
                        if (!TextUtils.isEmpty(keyword)) {
                            this.keyword = keyword;
                            mExtSearch.setText(keyword);
                            mExtSearch.setSelection(keyword.length());
                            SearchHistoryHelper.saveHistory(keyword);
                            searchAdapter.setNewData(null);
                            mBtnClearText.setVisibility(View.VISIBLE);
                            KeyboardUtils.hideKeyboard(getBaseActivity());
                            requestSearch(true);
                        }
                    }
                } else if (itemType == SearchItem.LIBRARY_THIRD) {
                    if (view.getId() == R.id.cl_home_recommend_root && course != null) {
                        // Course rows open the course through its scheme.
                        SchemeRouter.route(getBaseActivity(), course.scheme);
                    }
                }
            }
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Hides the keyboard, then leaves back handling to the base class.
        KeyboardUtils.hideKeyboard(getBaseActivity());
        return super.handleBackPressed();
    }



}
