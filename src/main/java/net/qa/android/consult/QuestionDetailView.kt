package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Question detail callbacks. Counts arrive as String, not Int.
 */
interface QuestionDetailView : BasePresenter {
    fun showQuestionTip(tip: String)

    /**
     * 展示提交某个问题成功
     */
    fun showQuestionResult(questionId: String, title: String, status: String, count: String)

    /**
     * 问题点赞、分享、收藏时的结果
     */
    fun showQuestionPost(
        type: String,
        message: String,
        questionId: String,
        title: String,
        count: String
    )

    /**
     * 展示回答问题时错误信息
     */
    fun showQuestionError(message: String)
}
