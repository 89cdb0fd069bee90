/*
 * Loads a topic's detail and follows or unfollows the topic for the TopicDetailView. showTopicTip
 * fetches the detail through the unwrap transformer, while showTopicResult posts to a follow
 * endpoint through the check transformer. Both requests pass through the view's auto-dispose scope
 * and are tracked in the shared container that start clears. Two inner callbacks send the results
 * to showTopicDetail and onFollowChanged.
 */
package net.belrivo.cjr.android.consult.presenter

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.TopicDetailPresenter
import net.qa.android.consult.TopicDetailView
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.consult.TopicDetailData

class TopicPresenter(val view: TopicDetailView): TopicDetailPresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun showTopicTip(topicId: String) {
        val map = hashMapOf("topic_id" to topicId)
        val observable = apiService.getTopicDetail(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(TopicDetailCallback())
        disposables.add(observable)
    }

    override fun showTopicResult(topicId: String, status: String) {
        val map = hashMapOf("topic_id" to topicId)
        // status "2" selects the unfollow endpoint, anything else follows
        val url = if (TextUtils.equals(status, "2")) {
            "v1/ask/topic/unfollow"
        } else {
            "v1/ask/topic/follow"
        }
        // Unlike the detail fetch, this call uses checkTransformer and receives the whole
        // CommonResponse, because the callback only needs to know that the request succeeded.
        val observable = apiService.postUrlAck(url, map)
                .compose(RxTransformers.checkTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(TopicFollowCallback())
        disposables.add(observable)
    }

    private inner class TopicDetailCallback : BaseObserver<TopicDetailData>() {

        override fun onSuccess2(response: TopicDetailData?) {
            if (response == null) {
                return
            }
            view.showTopicDetail(response)
        }
    }

    private inner class TopicFollowCallback : BaseObserver<CommonResponse<*>>() {

        override fun onSuccess2(response: CommonResponse<*>?) {
            // The response body is ignored, so any success calls onFollowChanged, even when the
            // response is null.
            view.onFollowChanged()
        }
    }

    override fun start() {
        disposables.clear()
    }
}
