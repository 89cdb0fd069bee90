package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the question detail screen; results go back to its AnswerListView.
 */
interface AnswerListPresenter : BasePresenter {

    /**
     * 获取问题详情
     */
    fun loadQuestionDetail(questionId: String)

    /**
     * 获取回答列表
     *
     * @param sort "1" default order, "2" hot
     */
    fun loadAnswers(questionId: String, sort: String, page: String, size: String)

    /**
     * 收藏或取消收藏问题
     */
    fun collectQuestion(questionId: String)

    /**
     * 删除问题
     */
    fun deleteQuestion(questionId: String)
}
