/*
 * Loads either the course schedule list or the user's topic list through one generic list call,
 * and follows or unfollows a topic. Each outcome is reported to the collect view. A successful
 * load with data calls showCollectList, while null data or a handled ApiException calls
 * onCollectDone.
 */
package net.belrivo.cjr.android.mine.presenter

import android.text.TextUtils
import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.mine.CommonListData

/**
 * Drives the collect list screen; every request is both bound to the view lifecycle and held in
 * one container so start() can dispose them together.
 */
class MineListPresenter(val view: MinePresenterContract.CollectView) :
    MinePresenterContract.CollectPresenter {

    private val api: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables by lazy {
        CompositeDisposable()
    }

    override fun loadCollect(type: String, page: String, size: String) {
        // Only the exact value type_list_course selects the course schedule path; every other
        // type, known or not, falls back to the topics path.
        val url =
            if (TextUtils.equals(type, "type_list_course")) "v1/course/schedule/list"
            else "v1/ask/user/topics"

        val map = HashMap<String, String>()
        map["page"] = page
        map["size"] = size
        val disposable = api.getUrlCommonList(url, map)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(object : BaseObserver<CommonListData?>() {

                override fun onSuccess(data: CommonListData?) {
                    if (data != null) {
                        view.showCollectList(data)
                    } else {
                        // A success with no data still ends the load, so the view is not left
                        // waiting for a list.
                        view.onCollectDone()
                    }
                }

                override fun handleError(e: ApiException) {
                    super.handleError(e)
                    // The base handling runs first, then the view is told the load is over so it
                    // can stop its loading state on failure too.
                    view.onCollectDone()
                }

            })
        disposables.add(disposable)
    }

    override fun collect(topicId: String, status: Boolean) {
        val map = HashMap<String, String>()
        map["topic_id"] = topicId
        val followUrl =
            if (status) "v1/ask/topic/unfollow" else "v1/ask/topic/follow"
        val disposable = api.postUrlAck(followUrl, map)
            .compose(RxTransformers.checkTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(object : BaseObserver<CommonResponse<*>>() {

                override fun onSuccess(response: CommonResponse<*>) {
                    view.showCollectResult(!status)
                }

            })
        disposables.add(disposable)
    }

    override fun start() {
        disposables.clear()
    }

}
