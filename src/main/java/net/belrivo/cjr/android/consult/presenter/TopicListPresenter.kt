/*
 * Requests a page of topics, either for a column or by keyword search, and shows the result on the
 * TopicListView. showTopicListResult picks the endpoint path and builds the query map, then
 * subscribes a callback through the unwrap transformer and the view's auto-dispose scope. The
 * callback forwards non-null data. On an API error it runs the base handling and then tells the
 * view. start disposes all tracked subscriptions.
 */
package net.belrivo.cjr.android.consult.presenter

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.ITopicListPresenter
import net.qa.android.consult.TopicListView
import net.belrivo.cjr.android.response.bean.consult.TopicListData

class TopicListPresenter(val view: TopicListView): ITopicListPresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun showTopicListResult(columnId: String?, keyword: String?, page: String, size: String) {
        // Nothing is sent when both values are null or empty, so at least one non-empty value
        // reaches the map.
        if (TextUtils.isEmpty(columnId) && TextUtils.isEmpty(keyword)) {
            return
        }
        var url: String? = null
        val map = hashMapOf<String, String>()
        // For example, columnId "7" with keyword "tax" sends both column_id and keyword to the
        // search path.
        if (columnId != null) {
            map["column_id"] = columnId
            url = "v1/ask/topic/list"
        }
        // a keyword turns the request into a search, overriding the column listing
        if (keyword != null) {
            map["keyword"] = keyword
            url = "v1/ask/topic/search"
        }
        map["page"] = page
        map["size"] = size
        if (url == null) {
            return
        }
        val observable = apiService.getUrlTopicList(url, map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(TopicListCallback())
        disposables.add(observable)
    }

    private inner class TopicListCallback : BaseObserver<TopicListData>() {

        override fun onSuccess2(response: TopicListData?) {
            if (response == null) {
                return
            }
            view.showTopicList(response)
        }

        override fun handleError(e: ApiException) {
            // The base handling runs before the view is told about the failure.
            super.handleError(e)
            view.onTopicListError()
        }
    }

    override fun start() {
        disposables.clear()
    }
}
