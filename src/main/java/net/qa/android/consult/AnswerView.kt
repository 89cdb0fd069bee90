package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Screen callbacks for submitting an answer. It extends BasePresenter, while its paired
 * AnswerPresenter extends BaseView<AnswerView>.
 */
interface AnswerView : BasePresenter {
    fun showAnswerTip(tip: String)

    /**
     * 展示回答结果
     */
    fun showAnswerResult(answerId: String, status: String)

    /**
     * 展示回答问题时错误信息
     *
     * @param code 错误码
     * @param message 错误信息
     */
    fun showAnswerError(code: String, message: String)
}
