package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Callbacks for the answer detail screen. Answer id, comment count and owner arrive as separate
 * strings.
 */
interface AnswerDetailView : BasePresenter {
    fun showDetailTip(tip: String)

    /**
     * 展示回答详情结果
     */
    fun showDetailResult(answerId: String, status: String)

    /**
     * 展示回答详情问题时错误信息
     */
    fun showDetailError(message: String)

    /**
     * Takes a code and a message together, unlike showDetailError, which takes only a message.
     */
    fun showDetailStatus(code: String, message: String)

    /**
     * 展示回答详情回答 id 数据
     */
    fun showDetailId(answerId: String)

    /**
     * 展示回答页面评论数量
     */
    fun showDetailCount(count: String)

    /**
     * 展示回答所属用户信息
     */
    fun showDetailUser(user: String)
}
