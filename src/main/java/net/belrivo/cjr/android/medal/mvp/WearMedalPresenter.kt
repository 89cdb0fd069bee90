/*
 * Sends a wear request for one medal and tells WearMedalView when it succeeds. It follows the same
 * map, transform and subscribe path as wearMedal3 in MedalDetailPresenter, but its observer is
 * typed on a non-null CommonResponse.
 */
package net.belrivo.cjr.android.medal.mvp

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.CommonResponse

class WearMedalPresenter(val view: MedalContract.WearMedalView) : MedalContract.WearMedalPresenterContract {
    private val apiService: ApiService by lazy { RetrofitClient.createService(ApiService::class.java) }
    // holds the subscriptions until the presenter is cleared
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun wearMedal2(medalId: String, status: String?) {
        val params = HashMap<String, String>()
        params["medal_id"] = medalId
        // The condition holds for any non-null status, so status is added exactly when one is
        // given; with null only medal_id is sent.
        if (!TextUtils.isEmpty(status) || status != null) {
            params["status"] = status!!
        }
        val disposable = apiService.wearMedal(params)
                .compose(RxTransformers.checkTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<CommonResponse<*>>() {
                    // The response body is not read, and any success goes straight to
                    // showWearSuccess.
                    override fun onSuccess2(response: CommonResponse<*>?) {
                        view.showWearSuccess()
                    }
                })
        // The disposable is also kept here so start() can end it before the view's scope does.
        disposables.add(disposable)
    }

    /**
     * Disposes pending wear requests, and the set can still take new ones afterwards.
     */
    override fun start() {
        disposables.clear()
    }
}
