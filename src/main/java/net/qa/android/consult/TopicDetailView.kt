package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * A single tip callback covers question, answer and back errors.
 */
interface TopicDetailView : BasePresenter {
    /**
     * 展示话题问题/答案/返回时的错误信息
     */
    fun showTopicTip(tip: String)

    /**
     * 展示话题提交问答结果
     */
    fun showTopicResult(questionId: String, title: String)
}
