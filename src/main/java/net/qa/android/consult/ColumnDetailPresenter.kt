package net.qa.android.consult

import net.belrivo.cjr.android.base.BasePresenter

/**
 * Requests of the column detail screen; results go back to its ColumnDetailView.
 */
interface ColumnDetailPresenter : BasePresenter {

    /**
     * 获取专栏详情
     */
    fun showColumnTip(columnId: String)

    /**
     * 获取专栏的问题列表
     */
    fun showColumnResult(columnId: String, page: String, size: String)
}
