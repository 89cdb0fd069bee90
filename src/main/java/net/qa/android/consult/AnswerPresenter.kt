package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AnswerData

/**
 * Counterpart of AnswerView. Implementations are typed to AnswerView through BaseView.
 */
interface AnswerPresenter : BaseView<AnswerView> {

    /**
     * 展示回答
     */
    fun showAnswer(answerData: AnswerData)

    /**
     * 展示回答 id 数据
     *
     * @param answerId 回答 id
     */
    fun showAnswerId(answerId: String)

    /**
     * 展示回答状态
     *
     * @param status 回答状态
     */
    fun showAnswerStatus(status: String)
}
