/*
 * Shows a paged list of Q&A items whose endpoint path and type come from the fragment arguments.
 * Pull-to-refresh and load-more both update the shared PagingParams and then call loadData, which
 * asks the presenter for the current page. Results arrive in showQaList. It empties the adapter
 * when a refresh is pending, wraps each item with a type code and a card style, and tells the
 * refresh layout whether more pages exist. Tapping an item opens either a question or an answer
 * detail screen, depending on the endpoint path and on which ids the item carries.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.consult.adapter.QAListAdapter
import net.qa.android.consult.adapter.QaListEntity
import net.belrivo.cjr.android.consult.presenter.QaListPresenterImpl
import net.belrivo.cjr.android.databinding.FragmentQaListBinding
import net.belrivo.cjr.android.response.bean.consult.QaListData
import net.belrivo.cjr.android.response.bean.consult.QaListItem
import net.ralmevio.android.utils.ActivityNavigator

class QAListFragment : IBaseFragment<QaListPresenter>(),
    OnItemClickListener,
    OnRefreshLoadMoreListener,
    QaListView {
    /**
     * Paging state shared by the refresh, load-more and result callbacks, and read through the
     * state property below.
     */
    private val stateLazy by lazy {
        PagingParams()
    }
    private val adapterLazy by lazy {
        QAListAdapter()
    }
    private lateinit var mBinding: FragmentQaListBinding

    /**
     * Set only from the arguments in initArguments; loadData sends no request while either of
     * these is null or empty.
     */
    private var url: String? = null
    private var type: String? = null
    override fun getLayoutId(): Int = R.layout.fragment_qa_list


    override fun initArguments() {
        url = arguments?.getString("url")
        type = arguments?.getString("type")
    }

    override fun initView(view: View?) {
        view ?: return
        // mBinding is only assigned when a view is passed in, so every later use depends on
        // initView having received a non-null view.
        mBinding = FragmentQaListBinding.bind(view)
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        mBinding.rvQaList.layoutManager = LinearLayoutManager(baseActivity)
        mBinding.rvQaList.adapter = adapter
        adapter.setOnItemClickListener(this)
    }

    private val state: PagingParams
        get() = stateLazy
    private val adapter: QAListAdapter
        get() = adapterLazy

    override fun showQaList(data: QaListData) {
        val listInfo = data.list
        // A pending refresh means this page replaces the list. The old items are dropped before
        // the new ones are appended, and the flag is cleared so later pages append instead.
        if (state.refreshing) {
            state.refreshing = false
            adapter.setNewData(null)
            mBinding.refreshLayout.finishRefresh()
        }
        if (!listInfo.isNullOrEmpty()) {
            // An unknown or missing type falls back to 1; for example "2" maps to 2, while "7" or
            // null maps to 1.
            val typeCode = when (type) {
                "1" -> 1
                "2" -> 2
                "3" -> 3
                else -> 1
            }
            // Only the user-question endpoint gets card style 4; any other path, including a null
            // url, gets 5.
            val cardType = if (TextUtils.equals(url, "v1/ask/user/question")) {
                4
            } else {
                5
            }
            for (item in listInfo) {
                adapter.addData(QaListEntity(typeCode, cardType, item))
            }
            // A short page marks the end: with pageSize 10, a page of 7 items sets noMoreData,
            // while a page of exactly 10 leaves load-more enabled.
            if (listInfo.size < state.pageSize) {
                state.noMoreData = true
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
        } else {
            // An empty page after earlier items just ends paging, while an empty first result
            // shows the empty-state view.
            if (adapter.itemCount > 0) {
                state.noMoreData = true
            } else {
                adapter.setEmptyView(showEmptyView("还没有内容", R.drawable.drawable_common_empty))
            }
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun setPresenter(view: QaListPresenter?) {
        presenter = QaListPresenterImpl(this)
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // noMoreData is cleared and the page reset to 1 so load-more works again after a refresh.
        state.refreshing = true
        state.noMoreData = false
        state.page = 1
        loadData()
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once noMoreData is set, load-more is closed at once and page is not advanced.
        if (state.noMoreData) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            // page is advanced before the request so that loadData sends the next page number.
            state.page++
            loadData()
        }
    }

    override fun loadData() {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(type)) {
            // The non-null assertions hold because both strings were just checked as non-empty.
            presenter.showQaResult(url!!, type!!, state.page.toString(), state.pageSize.toString())
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on positions that do not hold a QaListEntity are ignored.
        val qaListEntity = adapter.getItem(position) as? QaListEntity ?: return
        val qaListItem: QaListItem = qaListEntity.qaListItem
        // On the user-question endpoint, an item with a question_id opens its question. Otherwise,
        // on any endpoint, it opens the answer when answer_id is non-empty, and does nothing when
        // neither applies.
        if (TextUtils.equals(url, "v1/ask/user/question") && !TextUtils.isEmpty(qaListItem.question_id)) {
            ActivityNavigator.openQuestionDetail(baseActivity, qaListItem.question_id, null, null)
        } else {
            if (!TextUtils.isEmpty(qaListItem.answer_id)) {
                ActivityNavigator.openAnswerDetail(baseActivity, qaListItem.answer_id)
            }
        }
    }

    companion object {
        /**
         * Arguments go in the bundle so they survive fragment re-creation; initArguments reads them
         * back by the same keys.
         */
        fun newInstance(url: String, type: String): QAListFragment {
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("type", type)
            val questionListFragment = QAListFragment()
            questionListFragment.arguments = bundle
            return questionListFragment
        }
    }


}
