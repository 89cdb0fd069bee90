package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.AnswerListData
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData

/**
 * The question detail screen with its answers (QuestionDetailFragment), driven by
 * AnswerListPresenter.
 */
interface AnswerListView : BaseView<AnswerListPresenter> {

    /**
     * 展示问题详情
     */
    fun showQuestionDetail(question: QuestionDetailData)

    /**
     * The question detail failed to load.
     */
    fun onLoadFailed()

    /**
     * 展示回答列表
     */
    fun showAnswerList(answerList: AnswerListData)

    /**
     * Collecting or uncollecting the question succeeded.
     */
    fun onCollectChanged()

    /**
     * The question was deleted.
     */
    fun onQuestionDeleted()
}
