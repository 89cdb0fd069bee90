package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * clickpos is a String, so callers must convert a list position themselves.
 */
interface QaListView : BasePresenter {
    /**
     * 展示问答点赞等结果
     */
    fun showQaResult(type: String, title: String, message: String, clickpos: String)
}
