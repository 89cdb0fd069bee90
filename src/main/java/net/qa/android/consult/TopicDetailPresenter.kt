package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.TopicDetailData

/**
 * Paired with TopicDetailView. Loading takes no arguments.
 */
interface TopicDetailPresenter : BaseView<TopicDetailView> {
    /**
     * 展示话题详情
     */
    fun showTopicDetail(topicDetail: TopicDetailData)

    /**
     * 加载话题详情
     */
    fun loadTopicDetail()
}
