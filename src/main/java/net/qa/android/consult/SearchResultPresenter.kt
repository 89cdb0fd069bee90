package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of a topic's or column's question list; results go back to its SearchResultView.
 */
interface SearchResultPresenter : BasePresenter {

    /**
     * 获取一页问题
     *
     * @param columnId sent only when not null
     */
    fun showSearchResult(topicId: String, columnId: String?, listType: String, page: String, size: String)
}
