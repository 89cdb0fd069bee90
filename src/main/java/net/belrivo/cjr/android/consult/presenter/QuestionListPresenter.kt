/*
 * Loads a page of questions for a topic, optionally limited to one column, and passes the result
 * to the SearchResultView. showSearchResult turns its arguments into a query map and sends it
 * through the unwrap transformer and the view's auto-dispose scope. The inner callback forwards
 * non-null data to the view. Subscriptions are collected in one container so that start can
 * dispose them.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.SearchResultPresenter
import net.qa.android.consult.SearchResultView
import net.belrivo.cjr.android.response.bean.consult.QuestionListData

class QuestionListPresenter(val view: SearchResultView): SearchResultPresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun showSearchResult(topicId: String,
                                  columnId: String?,
                                  listType: String,
                                  page: String,
                                  size: String) {
        // Page and size arrive as strings and are sent unchanged, and this map always carries
        // these four keys.
        val map = hashMapOf<String, String>(
                "topic_id" to topicId,
                "list_type" to listType,
                "page" to page,
                "size" to size
        )
        // column_id is added only when it is given. For example, a null columnId gives a four-key
        // map and "3" gives a five-key one.
        if (columnId != null) {
            map["column_id"] = columnId
        }
        val observable = apiService.getQuestionList(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(TopicQuestionListCallback())
        disposables.add(observable)
    }

    private inner class TopicQuestionListCallback : BaseObserver<QuestionListData>() {

        override fun onSuccess2(response: QuestionListData?) {
            if (response == null) {
                return
            }
            view.showSearchQuestions(response)
        }
    }

    override fun start() {
        disposables.clear()
    }
}
