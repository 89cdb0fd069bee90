/*
 * Fetches one page of a column's articles and hands the result to the list view. requestList
 * builds a columnId, page and size query map and sends it through the API service. It unwraps the
 * response and ties the subscription to the view's auto-dispose scope. ListObserver then calls
 * showList on non-null data or showListError on an ApiException.
 */
package net.belrivo.cjr.android.information

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.information.InformationContract.ListPresenter
import net.belrivo.cjr.android.information.InformationContract.ListView
import net.belrivo.cjr.android.response.bean.information.InformationListData

class InformationListPresenter(val view: ListView) : ListPresenter {
    private val api: ApiService by lazy { RetrofitClient.createService(ApiService::class.java) }
    private val disposables by lazy { CompositeDisposable() }

    private inner class ListObserver : BaseObserver<InformationListData?>() {
        override fun onSuccess2(data: InformationListData?) {
            // A null payload is dropped without calling either view method.
            if (data != null) {
                view.showList(data)
            }
        }

        override fun handleError(e: ApiException) {
            // The base error handling runs first, then the view resets its refresh state or steps
            // its page back.
            super.handleError(e)
            view.showListError()
        }
    }

    override fun requestList(kindId: String, page: String, size: String) {
        val params: MutableMap<String, String> = HashMap()
        params["columnId"] = kindId
        params["page"] = page
        params["size"] = size
        // Each request's subscription is kept so start can dispose all outstanding ones together.
        val d = api.getArticleList(params)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(ListObserver())
        disposables.add(d)
    }

    override fun start() {
        // clear disposes every stored subscription but keeps the container usable, so later
        // requestList calls still work.
        disposables.clear()
    }
}
