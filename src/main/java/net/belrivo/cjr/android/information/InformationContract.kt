/*
 * Declares the paired view and presenter contracts for the information screens. One pair loads and
 * shows the column kinds, and the other fetches one page of a column's articles and reports either
 * the list or an error.
 */
package net.belrivo.cjr.android.information

import net.belrivo.cjr.android.base.BasePresenter
import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.information.InformationKindData
import net.belrivo.cjr.android.response.bean.information.InformationListData

class InformationContract {

    interface KindView : BaseView<KindPresenter> {
        fun showKinds(kinds: InformationKindData)
        fun showError()
    }

    interface KindPresenter : BasePresenter {
        fun loadKinds()
    }

    interface ListView : BaseView<ListPresenter> {
        fun showList(data: InformationListData)
        fun showListError()
    }

    interface ListPresenter : BasePresenter {
        /**
         * All three arguments are strings; the list fragment turns its integer page and page size
         * into strings with toString before calling.
         */
        fun requestList(kindId: String, page: String, size: String)
    }
}
