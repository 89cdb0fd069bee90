/*
 * Loads one certificate's details for the detail screen. showMessage sends the id under
 * certificateCode, unwraps the response and ties the subscription to the screen's auto-dispose
 * scope. It then passes the data to showCertificateDetail, or on an API error it calls
 * loadCertificateDetail after the base observer's own handling. start clears any pending requests.
 */
package net.belrivo.cjr.android.certificate.contract

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.response.bean.certificate.CertificateDetailData

class CertificateDetailPresenter(val view: CertificateContract.DetailScreen) :
        CertificateContract.DetailPresenter {

    private val disposables by lazy { CompositeDisposable() }
    private val service by lazy { RetrofitClient.createService(ApiService::class.java) }

    override fun start() {
        // clear disposes the tracked subscriptions but keeps the container usable, so later
        // requests can still be added.
        disposables.clear()
    }

    override fun showMessage(certificateId: String) {
        val param = HashMap<String, String>()
        param["certificateCode"] = certificateId
        disposables.add(
                service.getCertificateDetail(param)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope())
                        .subscribeWith(
                                object : BaseObserver<CertificateDetailData>() {
                                    override fun onSuccess2(data: CertificateDetailData) {
                                        view.showCertificateDetail(data)
                                    }

                                    // The super call keeps BaseObserver's shared error handling,
                                    // and the screen is then told so it can show its failure
                                    // state.
                                    override fun handleError(e: ApiException) {
                                        super.handleError(e)
                                        view.loadCertificateDetail()
                                    }
                                }
                        )
        )
    }
}
