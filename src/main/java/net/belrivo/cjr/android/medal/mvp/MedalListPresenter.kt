/*
 * Fetches the medal list, optionally for a given uid, and passes non-null results to
 * MedalListView.showMedals. Each subscription goes through the view's scope converter and is also
 * held until start() clears it.
 */
package net.belrivo.cjr.android.medal.mvp

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.medal.MedalListData

class MedalListPresenter(val view: MedalContract.MedalListView) : MedalContract.MedalListPresenterContract {
    private val apiService: ApiService by lazy { RetrofitClient.createService(ApiService::class.java) }
    // holds the subscriptions until the presenter is cleared
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun loadMedals(uid: String?) {
        // With a null uid the map stays empty, so the request carries no parameters.
        val map = HashMap<String, String>()
        uid?.apply {
            map["uid"] = uid
        }

        val disposable = apiService.getMedalList(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<MedalListData>() {
                    // A null payload from the unwrapped response is ignored and the view is not
                    // called.
                    override fun onSuccess2(data: MedalListData?) {
                        data?.apply {
                            view.showMedals(data)
                        }
                    }
                })
        // Kept so start() can stop a load that is still in flight.
        disposables.add(disposable)
    }

    override fun start() {
        disposables.clear()
    }
}
