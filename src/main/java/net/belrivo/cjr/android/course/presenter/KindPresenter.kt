/*
 * Loads the topic list of one channel for the kind view and reports either the data or an empty
 * state. The request is bound to the view's autoDispose scope and also kept in disposables, which
 * start() clears. The service and the disposable container are both created lazily on first use.
 */
package net.belrivo.cjr.android.course.presenter

import io.reactivex.disposables.CompositeDisposable

import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.CommunityApi
import net.belrivo.cjr.android.response.bean.KindDataModel

class KindPresenter(view: CourseContract.KindView) : CourseContract.KindPresenter {

    var view: CourseContract.KindView = view
        private set

    private val api by lazy(KindApiSupplier)
    
    private val disposables by lazy(KindDisposableSupplier)

    override fun loadKindDetail(kindId: String) {
        val param = HashMap<String, String>()
        // The kindId argument is sent under the channel_id key.
        param["channel_id"] = kindId
        val disposable = api.fetchTopicList(param)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(object : BaseObserver<KindDataModel?>() {
                override fun onSuccess2(response: KindDataModel?) {
                    // A null payload goes straight to showKindData rather than to the empty state.
                    view.showKindData(response)
                }

                override fun handleError(apiException: ApiException?) {
                    // super runs first for its default error handling. Then every error, whatever
                    // its code, shows the empty state.
                    super.handleError(apiException)
                    view.showKindEmpty()
                }
            })
        disposables.add(disposable)
    }

    override fun start() {
        // start() clears the requests tracked by loadKindDetail.
        disposables.clear()
    }

    /**
     * Gives the lazy disposables field its CompositeDisposable on first access.
     */
    private object KindDisposableSupplier : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = CompositeDisposable()
    }

    private object KindApiSupplier : () -> CommunityApi {
        override fun invoke(): CommunityApi = RetrofitClient.createService(CommunityApi::class.java)
    }
}
