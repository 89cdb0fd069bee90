package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AnswerData

/**
 * The write-answer screen (AddAnswerFragment), driven by IAnswerPresenter.
 */
interface AnswerView : BaseView<IAnswerPresenter> {

    /**
     * 展示回答
     */
    fun showAnswer(answerData: AnswerData)

    /**
     * 回答已发布，展示回答 id
     *
     * @param answerId 回答 id
     */
    fun showAnswerId(answerId: String)

    /**
     * 回答发布失败
     *
     * @param status 提示信息
     */
    fun showAnswerStatus(status: String)
}
