package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AskHomeData
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

/**
 * Paired with QuestionListView. It handles both the home data and paged question lists.
 */
interface QuestionListPresenter : BaseView<QuestionListView> {
    /**
     * 展示问答首页
     */
    fun showQuestionListHome(askHome: AskHomeData)

    /**
     * 展示问题列表
     */
    fun showQuestionList(questions: QuestionListData)

    /**
     * 展示更多问题列表
     */
    fun loadMoreQuestions()
}
