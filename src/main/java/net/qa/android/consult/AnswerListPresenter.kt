package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AnswerListData
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData

/**
 * Paired with AnswerListView. Load, load more and refresh are distinct entry points.
 */
interface AnswerListPresenter : BaseView<AnswerListView> {
    /**
     * 展示回答列表问题
     */
    fun showAnswerList(answerList: AnswerListData)

    /**
     * 展示回答列表问题
     */
    fun showAnswerListQuestion(question: QuestionDetailData)

    /**
     * 加载回答列表
     */
    fun loadAnswerList()

    /**
     * 加载更多回答
     */
    fun loadMoreAnswers()

    /**
     * 刷新回答列表
     */
    fun refreshAnswerList()
}
