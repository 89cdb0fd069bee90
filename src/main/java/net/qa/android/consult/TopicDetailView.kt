package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.TopicDetailData

/**
 * The topic detail screen (TopicDetailFragment), driven by TopicDetailPresenter.
 */
interface TopicDetailView : BaseView<TopicDetailPresenter> {

    /**
     * 展示话题详情
     */
    fun showTopicDetail(topicDetail: TopicDetailData)

    /**
     * Following or unfollowing the topic succeeded.
     */
    fun onFollowChanged()
}
