package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the topic page (TopicPageFragment); results go back to its TopicPageView.
 */
interface TopicPagePresenter : BasePresenter {
    /**
     * 获取话题栏目
     */
    fun loadColumns()
}
