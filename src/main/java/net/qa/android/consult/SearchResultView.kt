package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * The search text is passed back with every result.
 */
interface SearchResultView : BasePresenter {
    fun showSearchResult(
        searchText: String,
        questionId: String,
        title: String,
        status: String,
        count: String
    )
}
