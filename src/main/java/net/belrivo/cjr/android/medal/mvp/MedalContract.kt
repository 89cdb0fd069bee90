/*
 * Groups the medal screens' MVP pairs: list, wear and detail. Each View interface is typed on its
 * matching presenter contract through BaseView, and each presenter is built around its view, sends
 * the request and calls the view's show methods. The detail pair both loads a medal and wears it,
 * and it ends in the same showWearSuccess callback as the wear pair.
 */
package net.belrivo.cjr.android.medal.mvp

import net.belrivo.cjr.android.base.BasePresenter
import net.belrivo.cjr.android.base.BaseView
import net.belrivo.cjr.android.response.bean.medal.MedalDetailData
import net.belrivo.cjr.android.response.bean.medal.MedalListData

class MedalContract {
    interface MedalListView : BaseView<MedalContract.MedalListPresenterContract> {
        fun showMedals(data: MedalListData)
    }

    interface MedalListPresenterContract : BasePresenter {
        /**
         * A null uid leaves the uid parameter out of the request in MedalListPresenter.
         */
        fun loadMedals(uid: String?)
    }

    interface WearMedalView : BaseView<MedalContract.WearMedalPresenterContract> {
        fun showWearSuccess()
    }

    interface WearMedalPresenterContract : BasePresenter {
        fun wearMedal2(medalId: String, status: String?)
    }

    interface MedalDetailView : BaseView<MedalContract.MedalDetailPresenterContract> {
        fun showMedalDetail(data: MedalDetailData)
        fun showWearSuccess()
    }

    interface MedalDetailPresenterContract : BasePresenter {
        fun loadDetail(medalId: String, uid: String?)
        fun wearMedal3(medalId: String, status: String?)
    }
}
