package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.comment.CommentPageData
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData

/**
 * Drives the answer detail screen. The load calls take no arguments, so implementations must
 * already hold the target answer.
 */
interface AnswerDetailPresenter : BaseView<AnswerDetailView> {

    /**
     * 展示回答详情
     */
    fun showAnswerDetail(answerDetail: AnswerDetailData)

    /**
     * 展示评论列表
     */
    fun showComments(comments: CommentPageData)

    /**
     * 加载问答回答详情页面
     */
    fun loadAnswerDetail()

    /**
     * 加载评论列表
     */
    fun loadComments()

    /**
     * 回答点赞
     */
    fun likeAnswer()

    /**
     * 回答收藏
     */
    fun collectAnswer()

    /**
     * 问答详情页面分享
     */
    fun shareAnswer()
}
