package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.TopicListData

/**
 * Paired with TopicListView. It supports paging through loadMoreTopics.
 */
interface TopicListPresenter : BaseView<TopicListView> {
    /**
     * 展示话题列表信息
     */
    fun showTopicList(topicList: TopicListData)

    /**
     * 加载更多话题
     */
    fun loadMoreTopics()
}
