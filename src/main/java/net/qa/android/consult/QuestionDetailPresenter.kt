package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the ask / edit question screen; results go back to its QuestionDetailView.
 */
interface QuestionDetailPresenter : BasePresenter {

    /**
     * 获取要编辑的问题
     */
    fun bindQuestionId(questionId: String)

    /**
     * 上传一张图片
     *
     * @param path 本地图片路径
     */
    fun uploadImage(path: String)

    /**
     * 发布问题
     */
    fun postQuestion(title: String, desc: String?, images: String?, topicIds: String)

    /**
     * 编辑问题
     */
    fun updateQuestion(questionId: String, title: String, desc: String?, images: String?, topicIds: String)
}
