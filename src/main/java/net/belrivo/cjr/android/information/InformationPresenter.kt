/*
 * Loads the information category list through the API service and hands it to the kind view.
 * loadKinds builds an observer, unwraps the response with the shared transformer, binds the
 * subscription to the view's auto-dispose scope and keeps the disposable in a composite. start
 * clears that composite, which disposes any request still running.
 */
package net.belrivo.cjr.android.information

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.response.bean.information.InformationKindData

class InformationPresenter(val view: InformationContract.KindView) :
    InformationContract.KindPresenter {
    /**
     * Created on first use, so no service is built until loadKinds runs.
     */
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(
            ApiService::class.java
        )
    }
    private val helper: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * 加载资讯分类
     */
    override fun loadKinds() {
        val observer: BaseObserver<InformationKindData> =
            object : BaseObserver<InformationKindData>() {
                override fun onSuccess2(result: InformationKindData?) {
                    // A null result neither shows kinds nor raises the error view, so the view
                    // stays as it was.
                    if (result != null) {
                        view.showKinds(result)
                    }
                }

                override fun handleError(apiException: ApiException?) {
                    // Base error handling runs first, and only then does the view switch to its
                    // error state.
                    super.handleError(apiException)
                    view.showError()
                }
            }
        val disposable = apiService.getInformationColumnList()
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(observer)
        helper.add(disposable)
    }

    override fun start() {
        helper.clear()
    }


}
