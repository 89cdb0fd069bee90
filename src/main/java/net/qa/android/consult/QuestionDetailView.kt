package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData

/**
 * The ask / edit question screen (AskQuestionFragment), driven by QuestionDetailPresenter.
 */
interface QuestionDetailView : BaseView<QuestionDetailPresenter> {

    /**
     * 展示要编辑的问题
     */
    fun showQuestionDetail(questionDetail: QuestionDetailData)

    /**
     * 一张图片上传成功
     *
     * @param imageUrl 图片地址
     */
    fun showQuestionId(imageUrl: String)

    /**
     * 问题发布成功
     *
     * @param questionId 问题 id
     */
    fun showQuestionStatus(questionId: String)
}
