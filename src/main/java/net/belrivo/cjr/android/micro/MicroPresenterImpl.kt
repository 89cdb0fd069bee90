/*
 * Loads the paged micro video list and a single video's player URL, and delivers the results to
 * MicroView. Each request passes through unwrapTransformer and the view's scope converter, and its
 * disposable joins a shared set that start() clears. Only the list load calls showLoadError on
 * failure.
 */
package net.belrivo.cjr.android.micro

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData
import net.belrivo.cjr.android.response.bean.micro.MicroListData

class MicroPresenterImpl(val view: MicroView) : MicroPresenter {
    private val apiService: ApiService by lazy { RetrofitClient.createService(ApiService::class.java) }
    // holds the subscriptions until the presenter is cleared
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun loadMicroList(page: String, size: String) {
        val map = HashMap<String, String>()
        // Page and size go to the server as strings exactly as passed, with no range check here.
        map["page"] = page
        map["size"] = size

        val disposable = apiService.getMicroList(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<MicroListData>() {
                    override fun onSuccess2(data: MicroListData?) {
                        // A null payload returns early, so the !! below cannot throw.
                        data ?: return
                        view.showMicroList(data!!)
                    }

                    // The base handling still runs first, and then the view shows its error state.
                    override fun handleError(e: ApiException) {
                        super.handleError(e)
                        view.showLoadError()
                    }
                })
        disposables.add(disposable)
    }

    override fun loadPlayerUrl(videoId: String) {
        val map = HashMap<String, String>()
        map["vid"] = videoId
        // The type is fixed to video, and only vid varies between calls.
        map["type"] = "video"

        val disposable = apiService.getCoursePlayerUrl(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<CoursePlayerUrlData>() {
                    // A failure here gets only BaseObserver's default handling, and the view is
                    // not told.
                    override fun onSuccess2(data: CoursePlayerUrlData?) {
                        data ?: return
                        view.showPlayerUrl(data!!)
                    }
                })
        disposables.add(disposable)
    }

    override fun start() {
        disposables.clear()
    }
}
