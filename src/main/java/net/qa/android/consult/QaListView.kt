package net.qa.android.consult

import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.consult.QaListData

/**
 * One list of my questions or my answers (QAListFragment), driven by QaListPresenter.
 */
interface QaListView : BaseView<QaListPresenter> {

    /**
     * 展示问答列表
     */
    fun showQaList(qaList: QaListData)
}
