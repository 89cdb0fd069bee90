package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the topic detail screen; results go back to its TopicDetailView.
 */
interface TopicDetailPresenter : BasePresenter {

    /**
     * 获取话题详情
     */
    fun showTopicTip(topicId: String)

    /**
     * 关注或取消关注话题
     *
     * @param status the current attention status; "2" means followed
     */
    fun showTopicResult(topicId: String, status: String)
}
