package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the Q&A feed; results go back to its QuestionListView.
 */
interface QuestionListPresenter : BasePresenter {

    /**
     * 获取问答首页
     */
    fun loadQuestionList()

    /**
     * 获取一页问题
     */
    fun loadQuestionPage(page: String, size: String)
}
