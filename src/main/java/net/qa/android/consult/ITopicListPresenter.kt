package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of a topic list; results go back to its TopicListView.
 */
interface ITopicListPresenter : BasePresenter {

    /**
     * 获取一页话题：栏目下的话题，或按关键字搜索
     *
     * @param columnId 栏目 id, null when searching
     * @param keyword 搜索关键字, null when listing a column
     */
    fun showTopicListResult(columnId: String?, keyword: String?, page: String, size: String)
}
