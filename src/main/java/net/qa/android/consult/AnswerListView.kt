package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Answer list callbacks. Results carry the question's id, title, status and count.
 */
interface AnswerListView : BasePresenter {
    fun showAnswerListTip(tip: String)

    /**
     * 展示回答列表结果
     */
    fun showAnswerListResult(questionId: String, title: String, status: String, count: String)

    /**
     * 展示回答列表问题时错误信息
     */
    fun showAnswerListError(message: String)

    /**
     * 展示问题点赞结果
     */
    fun showAnswerListStatus(message: String)
}
