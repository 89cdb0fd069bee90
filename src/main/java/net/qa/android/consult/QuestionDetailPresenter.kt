package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData

/**
 * Paired with QuestionDetailView through BaseView. It declares no load method of its own.
 */
interface QuestionDetailPresenter : BaseView<QuestionDetailView> {
    /**
     * 展示问题详情
     */
    fun showQuestionDetail(questionDetail: QuestionDetailData)

    /**
     * 展示我要回答结果
     */
    fun showQuestionId(questionId: String)

    /**
     * 展示问题详情点赞等结果
     *
     * @param status 问题状态
     */
    fun showQuestionStatus(status: String)
}
