package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.TopicListData

/**
 * A topic list (TopicListFragment), driven by ITopicListPresenter. It supports paging.
 */
interface TopicListView : BaseView<ITopicListPresenter> {

    /**
     * 展示话题列表
     */
    fun showTopicList(topicList: TopicListData)

    /**
     * The topic list failed to load.
     */
    fun onTopicListError()
}
