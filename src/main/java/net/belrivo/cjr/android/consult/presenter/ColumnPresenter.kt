/*
 * Loads a column's detail and a page of its questions from ApiService and passes the results to a
 * ColumnDetailView. Each request builds a string map of parameters and unwraps the response
 * through RxTransformers. It ties the subscription to the view's auto-dispose scope and also keeps
 * the observer in a shared CompositeDisposable, which start clears.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.consult.ColumnDetailData
import net.belrivo.cjr.android.response.bean.consult.QuestionListData
import net.qa.android.consult.ColumnDetailPresenter
import net.qa.android.consult.ColumnDetailView
import java.util.HashMap

class ColumnPresenter(val view: ColumnDetailView) : ColumnDetailPresenter {
    /**
     * Built on the first request, so constructing the presenter makes no service call.
     */
    private val api by lazy { RetrofitClient.createService(ApiService::class.java) }
    /**
     * Clearing it disposes the observers it holds but leaves the container usable, so requests
     * made after start are still tracked.
     */
    private val disposables by lazy { CompositeDisposable() }

    override fun showColumnTip(columnId: String) {
        val map = HashMap<String, String>()
        map["column_id"] = columnId
        disposables.add(
                api.getColumnDetail(map)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                                object : BaseObserver<ColumnDetailData>() {
                                    override fun onSuccess2(data: ColumnDetailData?) {
                                        // A successful response with no data is dropped without
                                        // telling the view.
                                        if (data == null) return
                                        view.showColumnDetail(data)
                                    }

                                }
                        )
        )

    }

    override fun showColumnResult(columnId: String, page: String, size: String) {
        val map = HashMap<String, String>()
        map["column_id"] = columnId
        // The list type is always "1". Page and size are forwarded exactly as given, with no check
        // that they are numeric.
        map["list_type"] = "1"
        map["page"] = page
        map["size"] = size
        disposables.add(api.getQuestionList(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<QuestionListData>() {
                    override fun onSuccess2(data: QuestionListData?) {
                        if (data == null) return
                        view.showColumnQuestions(data)
                    }

                    // Any failure of the question list, not just particular codes, is reported
                    // through onColumnQuestionsError after the base handling.
                    override fun handleError(exception: ApiException?) {
                        super.handleError(exception)
                        view.onColumnQuestionsError()
                    }
                })
        )

    }

    override fun start() {
        // Any showColumnTip or showColumnResult request still in flight is cancelled here. Calling
        // start after issuing requests would therefore cancel them.
        disposables.clear()
    }
}
