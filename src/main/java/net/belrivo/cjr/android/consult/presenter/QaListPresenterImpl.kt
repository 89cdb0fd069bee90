/*
 * Loads one page of a QA list from an endpoint the caller names, unwraps the response to
 * QaListData and passes it to showQaList. Requests are bound to the view's auto-dispose scope and
 * also held in disposables for start() to cancel.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.consult.QaListData
import net.qa.android.consult.QaListPresenter
import net.qa.android.consult.QaListView
import java.util.HashMap

class QaListPresenterImpl(val view: QaListView) : QaListPresenter {
    /**
     * One ApiService, made on the first request, is reused for every list page.
     */
    private val api by lazy { RetrofitClient.createService(ApiService::class.java) }
    private val disposables by lazy { CompositeDisposable() }
    /**
     * The endpoint comes in from the caller as url, so one presenter serves several lists; type,
     * page and size are sent as given.
     */
    override fun showQaResult(url: String, type: String, page: String, size: String) {
        // Parameters go out as the caller's strings without conversion, so paging values such as
        // "1" and "20" arrive as text.
        val map = HashMap<String, String>()
        map["type"] = type
        map["page"] = page
        map["size"] = size
        disposables.add(
                api.getUrlQaList(url, map).compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                        object : BaseObserver<QaListData>() {
                            // A null body is skipped, so showQaList never receives null.
                            override fun onSuccess2(data: QaListData?) {
                                if (data == null) return
                                view.showQaList(data)
                            }
                        }
                )
        )
    }

    /**
     * Disposes all pending list requests; clear leaves the composite usable for later requests.
     */
    override fun start() {
        disposables.clear()
    }
}
