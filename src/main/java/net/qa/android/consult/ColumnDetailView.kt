package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Column detail callbacks. Results carry type, title and message.
 */
interface ColumnDetailView : BasePresenter {
    fun showColumnTip(tip: String)

    /**
     * 展示专栏问题点赞等结果
     */
    fun showColumnResult(type: String, title: String, message: String)
}
