/*
 * Loads one page of a course sub-list and reports the result through the view. loadSubPage builds
 * the query parameters, calls CommunityApi by URL, unwraps the response, and passes either the
 * page model or an empty state to the view. Each request's disposable goes into one shared
 * CompositeDisposable, which start() clears.
 */
package net.belrivo.cjr.android.course.presenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import android.text.TextUtils
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.api.CommunityApi
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.CourseSubPageModel

class CourseListPresenter(val view: CourseContract.CourseSubPageView) : CourseContract.CourseSubPagePresenter {
    /**
     * Created on first use. clear() leaves this collection usable, so requests made after start()
     * can still be added to it.
     */
    private val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val apiService: CommunityApi by lazy { RetrofitClient.createService(CommunityApi::class.java) }

    override fun loadSubPage(url: String, size: String, page: String, tabIndex: String?, catId: String?) {
        val params = HashMap<String, String>()
        params["page"] = page
        params["size"] = size
        // TextUtils.isEmpty is true for both null and "", so the !! below cannot fail and blank
        // filters are left out. For example, page "2", size "10", tabIndex null and catId "" send
        // only page=2 and size=10.
        if (!TextUtils.isEmpty(tabIndex)) {
            params["model_type"] = tabIndex!!
        }
        if (!TextUtils.isEmpty(catId)) {
            params["topics_id"] = catId!!
        }
        val disposable: Disposable = apiService.fetchSubPageByUrl(
                url, params)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object :
                    BaseObserver<CourseSubPageModel>() {
                    override fun onSuccess2(courseSubPageModel: CourseSubPageModel) {
                        view.showSubPage(courseSubPageModel)
                    }

                    // The base error handling runs first, and only then is the view switched to
                    // its empty state.
                    override fun handleError(e: ApiException?) {
                        super.handleError(e)
                        view.showSubPageEmpty()
                    }
                })
        // Kept so start() can cancel a request still in flight when the presenter is torn down.
        disposables.add(disposable)
    }

    override fun start() {
        disposables.clear()
    }
}
