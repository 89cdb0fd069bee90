/*
 * Shows the Q&A home screen: a header with search and ask-question buttons above one list that
 * mixes topic blocks, a marker entry, question items and an empty-state entry. A refresh resets
 * the shared PagingParams and asks the presenter for the home data. showQuestionListHome rebuilds
 * the top of the list from that data and then requests the first question page, whose items arrive
 * in showQuestionList. Load-more advances the page and requests further question pages directly.
 * Child clicks open a question or an answer for question entries, or the topic page for the topic
 * block's more button.
 */
package net.qa.android.consult

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.consult.adapter.ColumnDetailAdapter
import net.qa.android.consult.adapter.QuestionEntity
import net.belrivo.cjr.android.consult.presenter.QuestionListPresenterImpl
import net.belrivo.cjr.android.databinding.FragmentQaMainBinding
import net.belrivo.cjr.android.response.bean.consult.AskHomeData
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.belrivo.cjr.android.response.bean.consult.QuestionListData
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.NavigationUtils

class QAMainFragment : IBaseFragment<QuestionListPresenter>(),
    OnItemChildClickListener,
    OnRefreshLoadMoreListener,
    QuestionListView {

    private val adapterLazy by lazy {
        ColumnDetailAdapter()
    }
    private val stateLazy by lazy {
        PagingParams()
    }
    private lateinit var mBinding: FragmentQaMainBinding

    private val adapter: ColumnDetailAdapter
        get() = adapterLazy
    private val state: PagingParams
        get() = stateLazy

    override fun getLayoutId(): Int = R.layout.fragment_qa_main


    override fun initView(view: View?) {
        view ?: return
        mBinding = FragmentQaMainBinding.bind(view)
        // The header's btn_back view is wired to open search. Its btn_add view is made visible
        // with a question icon and opens AskQuestionFragment.
        mBinding.header.findViewById<ImageView>(R.id.btn_back).setOnClickListener { ActivityNavigator.openSearch(baseActivity, "search_from_consult") }
        mBinding.header.findViewById<TextView>(R.id.textview_title).text = "问答"
        val btnRight = mBinding.header.findViewById<ImageView>(R.id.btn_add)
        btnRight.visibility = View.VISIBLE
        btnRight.setImageResource(R.drawable.drawable_question)
        btnRight.setOnClickListener {

            NavigationUtils.openFragment(baseActivity, AskQuestionFragment::class.java)
        }
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(this)
        mBinding.rvQaMain.layoutManager = LinearLayoutManager(baseActivity)
        mBinding.rvQaMain.adapter = adapter
        adapter.setOnItemChildClickListener(this)
        // Starting a refresh here triggers the first load through the pull-to-refresh callback,
        // which is why loadData is empty.
        mBinding.refreshLayout.autoRefresh()
    }


    override fun loadData() {}
    override fun showQuestionListHome(data: AskHomeData) {
        val pageArea = data.page_area
        // Only a refresh empties the adapter, so the home entries are rebuilt from scratch each
        // time. The flag is cleared here so that later question pages append.
        if (state.refreshing) {
            state.refreshing = false
            mBinding.refreshLayout.finishRefresh()
            adapter.setNewData(null)
        }
        if (!pageArea.isNullOrEmpty()) {
            for (item in pageArea) {
                val modelList = item.modelList
                // Keeps only areas whose modelType is "3" and whose modelList is non-empty; every
                // other area is skipped.
                if (!(!modelList.isNullOrEmpty() && TextUtils.equals(
                        item.modelType,
                        "3"
                    ))
                ) {
                    continue
                }
                adapter.addData(QuestionEntity(1, modelList))
            }
        }
        // A type 2 entry with no data is always appended after the topic entries, even when
        // page_area is null or empty.
        adapter.addData(QuestionEntity(2, null, null))

        // The question page is requested only after the top entries are in place, so type 3
        // question items are appended below them; after a refresh, state.page is 1 here.
        presenter.loadQuestionPage(state.page.toString(), state.pageSize.toString())
    }

    /**
     * Errors leave the list and the paging state unchanged.
     */
    override fun onQuestionListError() {}

    override fun showQuestionList(data: QuestionListData) {
        val listInfo = data.list
        if (!listInfo.isNullOrEmpty()) {
            for (item in listInfo) {
                adapter.addData(QuestionEntity(3, item))
            }
            // A short page ends paging: with pageSize 10, a page of 7 questions sets noMoreData,
            // while a full page of 10 keeps load-more enabled.
            if (listInfo.size < state.pageSize) {
                state.noMoreData = true
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.refreshLayout.finishLoadMore()
            }
        } else {
            // The count includes the topic and marker entries, so more than two entries is treated
            // as earlier content and an empty page then ends paging. With one topic entry plus the
            // marker (2 entries), the type 5 empty-state entry is appended instead.
            if (adapter.itemCount > 2) {
                state.noMoreData = true
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addData(
                    QuestionEntity(
                        5,
                        "内容研发中",
                        R.drawable.drawable_common_empty
                    )
                )
            }
        }
    }

    override fun setPresenter(questionListPresenter: QuestionListPresenter?) {
        presenter = QuestionListPresenterImpl(this)
    }

    // 下拉刷新
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets paging before asking for home data. refreshing stays true until
        // showQuestionListHome clears it along with the old list.
        state.refreshing = true
        state.page = 1
        state.noMoreData = false
        presenter.loadQuestionList()
    }

    // 加载更多
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Once noMoreData is set, load-more is closed at once and page is not advanced.
        if (state.noMoreData) {
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            state.page++
            presenter.loadQuestionPage(state.page.toString(), state.pageSize.toString())
        }
    }

    /**
     * Type 3 entries open their question, type 1 entries react only to btn_topic_more, and all
     * other types are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val questionEntity = adapter.getItem(position) as? QuestionEntity ?: return
        when (questionEntity.itemType) {
            3 -> {
                val item = questionEntity.questionItem ?: return
                openQuestion(item)
            }
            1 -> if (view.id == R.id.btn_topic_more) {
                NavigationUtils.openFragment(baseActivity, TopicPageFragment::class.java)
            }
        }
    }

    /**
     * Prefers the attached answer: an item whose answer has a non-empty answer_id opens the answer
     * detail. Otherwise it opens the question when question_id is non-empty, and does nothing if
     * both are missing.
     */
    private fun openQuestion(item: QuestionItem) {
        val answer = item.answer
        if (answer != null && !TextUtils.isEmpty(answer.answer_id)) {
            ActivityNavigator.openAnswerDetail(baseActivity, answer.answer_id)
        } else if (!TextUtils.isEmpty(item.question_id)) {
            ActivityNavigator.openQuestionDetail(baseActivity, item.question_id, null, null)
        }
    }

}
