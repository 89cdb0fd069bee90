/*
 * Serves the question list screen. loadQuestionList fetches the ask home data for
 * showQuestionListHome, and loadQuestionPage fetches one page of questions for showQuestionList.
 * Both requests unwrap their payloads and reach the view through inner callbacks, bound to the
 * view's auto-dispose scope.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.QuestionListPresenter
import net.qa.android.consult.QuestionListView
import net.belrivo.cjr.android.response.bean.consult.AskHomeData
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

class QuestionListPresenterImpl(val view: QuestionListView): QuestionListPresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun loadQuestionList() {
        // This uses the same getAskHome endpoint as the ask home screen, and the resulting
        // AskHomeData goes to showQuestionListHome.
        val observable = apiService.getAskHome()
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(AskHomeLoadCallback())
        disposables.add(observable)
    }

    override fun loadQuestionPage(page: String, size: String) {
        val params = hashMapOf<String, String>(
                "page" to page,
                "size" to size
        )
        val observable = apiService.getQuestionList(params)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(QuestionListCallback())
        disposables.add(observable)
    }

    private inner class AskHomeLoadCallback : BaseObserver<AskHomeData>() {

        override fun onSuccess2(response: AskHomeData?) {
            if (response == null) {
                return
            }
            view.showQuestionListHome(response)
        }
    }

    private inner class QuestionListCallback() : BaseObserver<QuestionListData>() {
        override fun onSuccess2(response: QuestionListData?) {
            if (response == null) {
                return
            }
            view.showQuestionList(response)
        }

        /**
         * A failed page request reaches the view through onQuestionListError after the base
         * handling; a failed home request does not.
         */
        override fun handleError(e: ApiException) {
            super.handleError(e)
            view.onQuestionListError()
        }
    }

    /**
     * Nothing is cleared here, so requests end only through the view's auto-dispose scope, and
     * disposables is filled but never cleared.
     */
    override fun start() {
    }
}
