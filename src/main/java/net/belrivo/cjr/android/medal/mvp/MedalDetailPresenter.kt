/*
 * Loads one medal's detail and sends a wear request for the detail screen, reporting each through
 * MedalDetailView. Both methods build a string parameter map and pass the ApiService call through
 * a transformer and the view's scope converter. They keep the resulting disposable in one shared
 * set that start() empties. Results reach the view only from the observers' onSuccess2.
 */
package net.belrivo.cjr.android.medal.mvp

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.medal.MedalDetailData

class MedalDetailPresenter(val view: MedalContract.MedalDetailView) : MedalContract.MedalDetailPresenterContract {
    private val apiService: ApiService by lazy { RetrofitClient.createService(ApiService::class.java) }
    // holds the subscriptions until the presenter is cleared
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Always sends medal_id, and adds uid only when it is non-null, so a null uid sends just
     * medal_id.
     */
    override fun loadDetail(medalId: String, uid: String?) {
        val map = HashMap<String, String>()
        map["medal_id"] = medalId
        uid?.apply {
            map["uid"] = this
        }
        val disposable = apiService.getMedalDetail(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<MedalDetailData>() {
                    // Unwrapped detail data arrives here, and a null body is dropped without any
                    // view call.
                    override fun onSuccess2(data: MedalDetailData?) {
                        data?.apply {
                            view.showMedalDetail(data)
                        }
                    }
                })
        disposables.add(disposable)
    }

    override fun wearMedal3(medalId: String, status: String?) {
        val map = HashMap<String, String>()
        map["medal_id"] = medalId
        // The condition holds for any non-null status, so status is sent whenever it is given and
        // omitted when null; this also keeps the !! below from throwing.
        if (!TextUtils.isEmpty(status) || status != null) {
            map["status"] = status!!
        }
        val disposable = apiService.wearMedal(map)
                .compose(RxTransformers.checkTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<CommonResponse<*>?>() {
                    override fun onSuccess2(response: CommonResponse<*>?) {
                        view.showWearSuccess()
                    }
                })
        // Each call adds another disposable; repeated taps keep all of them until start().
        disposables.add(disposable)
    }

    /**
     * clear() disposes every held subscription but leaves the set usable for later calls.
     */
    override fun start() {
        disposables.clear()
    }
}
