/*
 * Fetches one page of certificates for the list screen and reports the result back to it. Each
 * call sends the page request, unwraps the response and ties the subscription to the screen's
 * auto-dispose scope. Data goes to showCertificateList, and an API error goes to
 * loadCertificateList after the base observer's handling. The page number itself is tracked by the
 * screen, not here.
 */
package net.belrivo.cjr.android.certificate.contract

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.CertificateApi
import net.belrivo.cjr.android.response.bean.certificate.CertificateListData

class CertificateListPresenter(val view: CertificateContract.ListScreen) :
        CertificateContract.ListPresenter {
    private val disposables by lazy { CompositeDisposable() }
    private val service by lazy { RetrofitClient.createService(CertificateApi::class.java) }

    /**
     * Disposes every tracked request while keeping the container usable for new ones.
     */
    override fun start() {
        disposables.clear()
    }

    /**
     * The page and size are sent as strings under the keys page and size.
     */
    override fun loadCertificatePage(page: String, size: String) {
        val param = hashMapOf("page" to page, "size" to size)
        // Every page request is tracked here, so start can cancel requests that are still running.
        disposables.add(
                service.getCertificateList(param)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope())
                        .subscribeWith(
                                object : BaseObserver<CertificateListData>() {
                                    override fun onSuccess2(data: CertificateListData) {
                                        view.showCertificateList(data)
                                    }

                                    // BaseObserver's handling runs first, and then the screen
                                    // decides whether to end paging or show its empty view.
                                    override fun handleError(e: ApiException) {
                                        super.handleError(e)
                                        view.loadCertificateList()
                                    }
                                }
                        )
        )
    }

}
