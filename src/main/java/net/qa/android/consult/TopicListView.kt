package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * The result is keyed by topicId.
 */
interface TopicListView : BasePresenter {
    /**
     * 展示话题选择问题的结果
     */
    fun showTopicListResult(topicId: String, title: String, status: String, count: String)
}
