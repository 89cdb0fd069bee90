package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.QaListData

/**
 * Paired with QaListView through BaseView.
 */
interface QaListPresenter : BaseView<QaListView> {
    /**
     * 展示问答列表
     */
    fun showQaList(qaList: QaListData)
}
