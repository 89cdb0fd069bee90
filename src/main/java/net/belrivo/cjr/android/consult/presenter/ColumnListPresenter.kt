/*
 * Fetches the column list from the API and hands it to the TopicPageView. loadColumns sends the
 * request through the unwrap transformer and the view's auto-dispose scope, then subscribes a
 * callback that forwards non-null data to the view. Each subscription is kept in a shared
 * container, and start clears that container.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.TopicPagePresenter
import net.qa.android.consult.TopicPageView
import net.belrivo.cjr.android.response.bean.consult.ColumnListData

class ColumnListPresenter(val view: TopicPageView) : TopicPagePresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun loadColumns() {
        val observable = apiService.getColumnList()
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(ColumnListCallback())
        // The subscription is tracked here so that start can dispose it.
        disposables.add(observable)
    }

    private inner class ColumnListCallback() : BaseObserver<ColumnListData>() {
        override fun onSuccess2(response: ColumnListData?) {
            // A null payload is dropped without any call to the view, so the view keeps whatever
            // it already shows.
            if (response == null) {
                return
            }
            view.showColumns(response)
        }
    }

    override fun start() {
        disposables.clear()
    }
}
