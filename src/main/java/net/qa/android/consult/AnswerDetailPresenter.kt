package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the answer detail screen; results go back to its AnswerDetailView.
 */
interface AnswerDetailPresenter : BasePresenter {

    /**
     * 获取回答详情
     */
    fun getAnswerDetail(answerId: String)

    /**
     * 获取回答的前两条评论
     */
    fun getCommentList(answerId: String)

    /**
     * 点赞回答或评论
     *
     * @param type CommentType code of the liked object
     */
    fun praise(objId: String, type: String)

    /**
     * 关注或取消关注回答者，按当前关注状态决定
     */
    fun followUser(userId: String, attentionStatus: String)

    /**
     * 删除回答
     */
    fun deleteAnswer(answerId: String)

    /**
     * 删除评论
     */
    fun deleteComment(commentId: String)

    /**
     * 设为最佳回答
     */
    fun setBestAnswer(answerId: String)
}
