/*
 * Presenter for the TopicDialogView that holds a lazily created API service and disposable
 * container; it makes no request, and start clears the container, disposing any subscriptions it
 * holds.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.TopicDialogPresenter
import net.qa.android.consult.TopicDialogView

class ConsultBasePresenter(private val view: TopicDialogView): TopicDialogPresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun start() {
        disposables.clear()
    }
}
