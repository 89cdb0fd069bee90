/*
 * Loads the ask home screen data through getAskHome, unwraps the payload and passes it to
 * showAskHome. Each request is bound to the view's auto-dispose scope and also kept in
 * disposables, which start() clears to cancel whatever is still pending.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.consult.AskHomeData
import net.qa.android.consult.AskHomeView
import net.qa.android.consult.AskHomePresenter

class AskHomePresenterImpl(val view: AskHomeView) : AskHomePresenter {
    private val api by lazy { RetrofitClient.createService(ApiService::class.java) }
    /**
     * Made on first use. clear in start() leaves it usable, so loadData can run again afterwards.
     */
    private val disposables by lazy { CompositeDisposable() }


    /**
     * Loads the ask home data; there is no parameter and no request body.
     */
    override fun loadData() {
        disposables.add(
                api.getAskHome()
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope())
                        .subscribeWith(object : BaseObserver<AskHomeData>() {
                            // A null payload leaves the screen unchanged.
                            override fun onSuccess2(data: AskHomeData?) {
                                if (data == null) return
                                view.showAskHome(data)
                            }
                        })
        )
    }

    override fun start() {
        disposables.clear()
    }
}
