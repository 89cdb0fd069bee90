/*
 * Shows a column page with a header image, a title, counts, topic sections and a paged list of
 * questions, all in one RecyclerView that mixes item types. initView wires the header buttons, the
 * load-more listener and the adapter, then calls loadColumnData, which requests the column by its
 * "column_id" argument. showColumnDetail fills the header, appends the topic rows and a type-2
 * row, then requests the first page of questions. showColumnQuestions appends type-3 rows and
 * decides whether more pages exist, and onLoadMore asks for the next page. The adapter, the paging
 * state and the column id taken from the response are shared across these callbacks.
 */
package net.qa.android.consult

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenlenix.utils.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import net.belrivo.cjr.android.R
import net.belrivo.cjr.android.base.IBaseFragment
import net.belrivo.cjr.android.base2.PagingParams
import net.belrivo.cjr.android.consult.adapter.ColumnDetailAdapter
import net.belrivo.cjr.android.consult.adapter.OnQuestionClickListener
import net.qa.android.consult.adapter.QuestionEntity
import net.belrivo.cjr.android.databinding.FragmentColumnDetailBinding
import net.belrivo.cjr.android.response.bean.HomeModelItem
import net.belrivo.cjr.android.response.bean.consult.ColumnDetailData
import net.belrivo.cjr.android.response.bean.consult.QuestionItem
import net.belrivo.cjr.android.response.bean.consult.QuestionListData
import net.ralmevio.android.utils.ActivityNavigator
import net.ralmevio.android.utils.NavigationUtils

/**
 *
 * @desc 专栏详情
 */
class ColumnDetailFragment : IBaseFragment<ColumnDetailPresenter>(),
        OnItemChildClickListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
        OnQuestionClickListener, ColumnDetailView {

    /**
     * The adapter is created on first access in initView and then kept for the fragment's life, so
     * rows from every page build up in one list.
     */
    private val adapterLazy = lazy { ColumnDetailAdapter() }
    private val adapter: ColumnDetailAdapter
        get() = adapterLazy.value

    /**
     * Holds the page number, the page size and the noMoreData flag, which showColumnQuestions
     * writes and onLoadMore reads.
     */
    private val pagingStateLazy = lazy { PagingParams() }
    private val pagingState: PagingParams
        get() = pagingStateLazy.value

    /**
     * Set only from the response in showColumnDetail; until then onLoadMore sends no request.
     */
    private var columnId: String? = null
    private lateinit var mBinding: FragmentColumnDetailBinding

    override fun getLayoutId(): Int {
        return R.layout.fragment_column_detail
    }

    /**
     * Empty; the first request is sent from initView through loadColumnData.
     */
    override fun loadData() {

    }

    override fun initView(view: View?) {
        if (view == null) return
        mBinding = FragmentColumnDetailBinding.bind(view)

        val header = mBinding.header
        val backButton = header.findViewById<ImageView>(R.id.btn_title_back)
        backButton.setOnClickListener(this::onBackClick)

        val topicButton = header.findViewById<ImageView>(R.id.btn_way_to)
        topicButton.visibility = View.VISIBLE
        topicButton.setImageResource(R.drawable.drawable_question)
        topicButton.setOnClickListener(this::onAskClick)

        mBinding.refreshView.setOnLoadMoreListener(this)
        mBinding.columnList.layoutManager = LinearLayoutManager(baseActivity)
        mBinding.columnList.adapter = adapter
        adapter.setOnItemChildClickListener(this)
        adapter.setListener(this)

        loadColumnData()
    }

    private fun onBackClick(view: View) {
        exitHost()
    }

    private fun onAskClick(view: View) {
        NavigationUtils.openFragment(baseActivity, AskQuestionFragment::class.java)
    }

    override fun showColumnDetail(data: ColumnDetailData) {
        columnId = data.column_id
        GlideUtils.loadCenterCrop(baseActivity, data.header_img, mBinding.topImage)
        mBinding.header.findViewById<TextView>(R.id.tv_title_title).text = data.title
        mBinding.topicQaNumTips.text = getString(
                R.string.str_column_num_tips, data.topic_nums, data.question_nums)

        // If page_area is null or empty, no topic rows are added.
        data.page_area?.let {
            if (it.isNotEmpty()) {
                putTopics(it)
            }
        }

        // The type-2 row comes after any topic rows and before the question rows. The first
        // question request uses the page value PagingParams starts with.
        adapter.addData(QuestionEntity(2, null, null))
        // 拉取专栏问答
        presenter.showColumnResult(data.column_id, pagingState.page.toString(),
                pagingState.pageSize.toString())
    }

    private fun putTopics(list: List<HomeModelItem>) {
        // 只有 modelType 为 "3" 的模块作为专题条目加入列表
        for (item in list) {
            if (TextUtils.equals(item.modelType, "3")) {
                // Modules with a null or empty modelList add no row.
                item.modelList?.let {
                    if (it.isNotEmpty()) {
                        adapter.addData(QuestionEntity(1, it))
                    }
                }
            }
        }
    }

    override fun showColumnQuestions(data: QuestionListData) {
        val resultList = data.list
        // A null list is handled the same way as an empty one.
        if (resultList?.isNotEmpty() == true) {
            for (item in resultList) {
                adapter.addData(QuestionEntity(3, item))
            }

            // With a pageSize of 10, a page of 7 items ends paging, while a full page of 10 allows
            // another load; if that next page comes back empty, the else branch below ends paging.
            if (resultList.size < pagingState.pageSize) {
                pagingState.noMoreData = true
                mBinding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                mBinding.refreshView.finishLoadMore()
            }
        } else {
            // itemCount counts every row, including the type-2 row and the topic rows. With only
            // the type-2 row and one topic row (count 2), the type-5 placeholder is added and
            // load-more is turned off. With two topic rows and no questions (count 3), or once
            // questions are listed, an empty page only ends paging.
            if (adapter.itemCount > 2) {
                pagingState.noMoreData = true
                mBinding.refreshView.finishLoadMoreWithNoMoreData()
            } else {
                adapter.addData(QuestionEntity(5,
                        "内容研发中", R.drawable.drawable_common_empty))
                mBinding.refreshView.setEnableLoadMore(false)
            }
        }
    }

    override fun setPresenter(presenter: ColumnDetailPresenter?) {
        // The argument is not used; a new ColumnPresenter bound to this fragment is always
        // assigned.
        this.presenter = net.belrivo.cjr.android.consult.presenter.ColumnPresenter(this)
    }

    private fun loadColumnData() {
        arguments?.run {
            // This local value hides the columnId field, which stays null until showColumnDetail.
            // A missing argument means no request is sent.
            val columnId = getString("column_id")
            columnId?.run {
                presenter.showColumnTip(this)
            }
        }
    }

    override fun onColumnQuestionsError() {

    }

    override fun onLoadMore(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
        // Once noMoreData is set, the page counter is not advanced and no request is sent.
        if (pagingState.noMoreData) {
            mBinding.refreshView.finishLoadMoreWithNoMoreData()
        } else {
            // The page is advanced before the request, so each load-more asks for the page after
            // the one last requested.
            pagingState.page++
            if (!TextUtils.isEmpty(columnId)) {
                presenter.showColumnResult(columnId!!, pagingState.page.toString(),
                        pagingState.pageSize.toString())
            }
        }
    }

    /**
     * Only QuestionEntity rows are handled. Type 3 opens its question, and type 1 opens the topic
     * page only when the clicked child is btn_topic_more; other types and other children are
     * ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as? QuestionEntity
        if (item != null) {
            when (item.itemType) {
                3 -> {
                    val questionItem = item.questionItem ?: return
                    openQuestion(questionItem)
                }
                1 -> {
                    if (view.id == R.id.btn_topic_more) {
                        NavigationUtils.openFragment(baseActivity, TopicPageFragment::class.java)
                    }
                }
            }
        }
    }

    /**
     * Clicks reported through the adapter's own listener use the same routing as child clicks on
     * type-3 rows.
     */
    override fun onQuestionClick(questionItem: QuestionItem) {
        openQuestion(questionItem)
    }

    /**
     * If the question has an answer with a non-empty id, the answer detail opens; otherwise the
     * question detail opens. If neither id is present, nothing opens.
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
