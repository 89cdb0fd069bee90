package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of a my-questions / my-answers list; results go back to its QaListView.
 */
interface QaListPresenter : BasePresenter {

    /**
     * 获取问答列表
     *
     * @param url "v1/ask/user/question" or "v1/ask/user/answer"
     * @param type "1" approved, "2" under review, "3" rejected
     */
    fun showQaResult(url: String, type: String, page: String, size: String)
}
