package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.comment.CommentPageData
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData

/**
 * The answer detail screen (AnswerDetailFragment), driven by AnswerDetailPresenter.
 */
interface AnswerDetailView : BaseView<AnswerDetailPresenter> {

    /**
     * 展示回答详情
     */
    fun showAnswerDetail(answerDetail: AnswerDetailData)

    /**
     * 展示评论列表
     */
    fun showComments(comments: CommentPageData)

    /**
     * The answer could not be found (error 600009): the screen acts after a delay.
     */
    fun reloadDelayed()

    /**
     * The answer was deleted.
     */
    fun onAnswerDeleted()

    /**
     * Following or unfollowing the author succeeded.
     */
    fun onFollowChanged()

    /**
     * The answer was set as the best answer.
     */
    fun onBestAnswerSet()

    /**
     * A comment was deleted.
     */
    fun onCommentDeleted()

    /**
     * Liking the answer or comment objId (CommentType code type) succeeded.
     */
    fun praiseSuccess(objId: String, type: String)
}
