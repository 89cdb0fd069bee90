/*
 * Lets a presenter hand loaded topic columns back to the page.
 */
package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.ColumnListData

/**
 * 展示话题栏目
 */
interface TopicPageView : BaseView<TopicPagePresenter> {
    fun showColumns(data: ColumnListData)
}
