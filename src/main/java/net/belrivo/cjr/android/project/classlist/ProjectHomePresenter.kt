/*
 * Presenter that fetches a page of projects from ApiService.getProjectList and hands the unwrapped
 * ProjectHomeData to ProjectHomeView.showProjectHome. The subscription follows the view's
 * auto-dispose scope and is also added to a CompositeDisposable. Calling start() therefore cancels
 * any request still in flight before new loads are made.
 */
package net.belrivo.cjr.android.project.classlist

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.project.classlist.ProjectContract.ProjectHomeView
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.project.ProjectHomeData

class ProjectHomePresenter(var view: ProjectHomeView): ProjectContract.ProjectHomePresenter {
    /**
     * Created lazily on first use; clear() in start() disposes the current members but leaves the
     * composite usable for later adds.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    private val api by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    override fun start() {
        // releases the pending requests
        disposables.clear()
    }

    override fun loadProjectHome(page: String, size: String) {
        // The query map holds only these two keys, so no project or class filter is sent.
        val map = HashMap<String, String>()
        map["page"] = page
        map["size"] = size

        val disposable = api.getProjectList(map).compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<ProjectHomeData>() {
                    override fun onSuccess(data: ProjectHomeData) {
                        view.showProjectHome(data)
                    }

                    // Failures go through the base handling and then showError, so the list
                    // screen can stop its loading state.
                    override fun handleError(error: ApiException) {
                        super.handleError(error)
                        view.showError()
                    }
                })

        disposables.add(disposable)
    }
}
