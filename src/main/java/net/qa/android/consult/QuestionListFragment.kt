/*
 * Shows a paged list of questions for one topic, fetched through a presenter and appended to the
 * adapter page by page. loadData and each load-more pull call loadQuestions, which sends the
 * pager's current page to the presenter. The results come back through showSearchQuestions, which
 * wraps them as list items and uses the page size to decide whether paging has ended. pager is the
 * state shared between these steps: onLoadMore advances its page and reads noMoreData, while
 * showSearchQuestions sets it. Item clicks open the answer detail, the question detail or the
 * add-answer screen, depending on the item type and the clicked view.
 */
package net.qa.android.consult

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.consult.adapter.OnQuestionClickListener
import net.belrivo.cjr.android.consult.adapter.QuestionListAdapter
import net.qa.android.consult.adapter.QuestionItemEntity
import net.belrivo.cjr.android.consult.presenter.QuestionListPresenter
import net.belrivo.cjr.android.databinding.FragmentQuestionListBinding
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.belrivo.cjr.android.response.bean.consult.QuestionListData
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.NavigationUtils

class QuestionListFragment : IBaseFragment<SearchResultPresenter>(), OnItemChildClickListener,
    OnLoadMoreListener, OnQuestionClickListener, SearchResultView {

    private lateinit var binding: FragmentQuestionListBinding
    private val adapter by lazy { QuestionListAdapter() }
    /**
     * Holds page, pageSize and noMoreData for the life of the fragment, so the page number and the
     * end flag carry over from one load to the next.
     */
    private val pager by lazy { PagingParams() }
    /**
     * Set in loadQuestions before the request is sent, so it is ready when showSearchQuestions
     * uses it to choose the item type.
     */
    private var listType: String? = null

    companion object {
        /**
         * Only topicId is non-null; loadQuestions sends nothing without list_type, and columnId
         * and pagePath may stay null.
         */
        fun newInstance(topicId: String, columnId: String?, listType: String?, pagePath: String?): QuestionListFragment {
            val arguments = Bundle().apply {
                putString("topic_id", topicId)
                putString("column_id", columnId)
                putString("list_type", listType)
                putString("page_path", pagePath)
            }
            return QuestionListFragment().apply {
                this.arguments = arguments
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_question_list

    override fun loadData() {
        loadQuestions()
    }

    private fun loadQuestions() {
        // Without arguments no request is made and the list stays empty.
        if (arguments == null) return

        // 话题id
        val topicId = arguments!!.getString("topic_id")
        val columnId = arguments!!.getString("column_id")
        listType = arguments!!.getString("list_type")

        // topic_id 和 list_type 必传
        if (topicId != null && listType != null)
            // Page and size are sent as strings from the pager's current values, so onLoadMore
            // must advance the page before calling here.
            presenter.showSearchResult(topicId, columnId, listType!!, pager.page.toString(), pager.pageSize.toString())
    }

    override fun initView(view: View?) {
        if (view == null) return
        // 数据绑定
        binding = FragmentQuestionListBinding.bind(view)
        // RecyclerView 配置
        val layoutManager = LinearLayoutManager(baseActivity)
        binding.questionList.layoutManager = layoutManager
        binding.questionList.adapter = adapter

        binding.refreshView.setOnLoadMoreListener(this@QuestionListFragment)
        adapter.setOnItemChildClickListener(this@QuestionListFragment)
        adapter.setQuestionClickListener(this)
    }

    override fun setPresenter(view: SearchResultPresenter?) {
        this.presenter = QuestionListPresenter(this@QuestionListFragment)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

        // Once a short or empty page has set noMoreData, further pulls only end the footer and never
        // request again.
        if (pager.noMoreData) {
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            // Advancing first makes loadQuestions ask for the next page; e.g. if page was 1, the
            // request is for page 2.
            pager.page++
            loadQuestions()
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items that are not QuestionItemEntity are ignored.
        val entity: QuestionItemEntity = adapter.getItem(position) as? QuestionItemEntity ?: return
        val questionItem: QuestionItem = entity.questionItem

        // Type 3 items are the ones built when listType is "3", and only they separate a title tap
        // from an answer-button tap; every other type goes through openQuestion whichever child
        // view was tapped.
        if (entity.itemType == 3) {
            val bundle = Bundle().apply { putString("question_id", questionItem.question_id) }
            // The title opens the detail with only question_id; the answer button also passes the
            // title, and any other child view does nothing.
            if (view.id == R.id.txt_question_title) {
                NavigationUtils.openFragment(baseActivity, QuestionDetailFragment::class.java, bundle)
            } else if (view.id == R.id.btn_answer) {
                bundle.putString("question_title", questionItem.title)
                NavigationUtils.openFragment(baseActivity, AddAnswerFragment::class.java, bundle)
            }
        } else {
            openQuestion(questionItem)
        }
    }

    override fun showSearchQuestions(data: QuestionListData) {
        val list = data.list
        // An empty page after earlier results means paging has ended; an empty first load shows
        // the empty view instead.
        if (list == null || list.isEmpty()) {
            if (adapter.itemCount > 0) {
                pager.noMoreData = true
                binding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                val emptyView = showEmptyView("暂无问题", R.drawable.drawable_qa_empty)
                adapter.setEmptyView(emptyView)
            }
            return
        }

        // Items are appended, so each page follows the previous one; listType "3" gives item type
        // 3 and any other value gives type 1.
        for (question in list) {
            if (TextUtils.equals(listType, "3")) {
                adapter.addData(QuestionItemEntity(3, question))
            } else {
                adapter.addData(QuestionItemEntity(1, question))
            }
        }

        // A page shorter than pageSize is treated as the last one; e.g. with pageSize 10, 7
        // results set noMoreData and the next pull requests nothing.
        if (list.size < pager.pageSize) {
            pager.noMoreData = true
            binding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            binding.refreshView.finishLoadMore()
        }
    }

    override fun onQuestionClick(questionItem: QuestionItem) {
        openQuestion(questionItem)
    }

    private fun openQuestion(questionItem: QuestionItem) {
        val answerData = questionItem.answer
        // An answer with a non-empty answer_id opens the answer; otherwise the question detail
        // opens with topic_id and page_path from the arguments, either of which may be null.
        if (answerData != null && !TextUtils.isEmpty(answerData.answer_id)) {
            // 打开回答
            ActivityNavigator.openAnswerDetail(baseActivity, answerData.answer_id)
        } else {
            // 打开问题
            val pagePath = arguments?.getString("page_path")
            val topicId = arguments?.getString("topic_id")
            ActivityNavigator.openQuestionDetail(baseActivity, questionItem.question_id, topicId, pagePath)
        }
    }
}
