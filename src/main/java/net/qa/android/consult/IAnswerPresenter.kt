package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the write-answer screen (AddAnswerFragment); results go back to its AnswerView.
 */
interface IAnswerPresenter : BasePresenter {

    /**
     * 发布回答
     *
     * @param questionId 问题 id
     * @param content 回答内容
     */
    fun addAnswer(questionId: String, content: String)

    /**
     * 编辑回答
     *
     * @param answerId 回答 id
     * @param content 回答内容
     */
    fun editAnswer(answerId: String, content: String)

    /**
     * 获取回答，编辑时回填
     *
     * @param answerId 回答 id
     */
    fun loadAnswer(answerId: String)
}
