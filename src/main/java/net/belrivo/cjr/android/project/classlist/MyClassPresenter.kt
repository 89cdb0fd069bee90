/*
 * Presenter that loads a page of the user's classes from ProjectApi and passes the resulting
 * MyClassBean to MyClassView.showMyClasses. The request is bound to the view's auto-dispose scope
 * and is also held in a CompositeDisposable that start() clears. On failure the base error
 * handling runs first and showError follows, so the view gets a callback on either outcome.
 */
package net.belrivo.cjr.android.project.classlist

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.project.classlist.ProjectContract.MyClassView
import net.belrivo.cjr.android.api.ProjectApi
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.project.MyClassBean

class MyClassPresenter(var view: MyClassView): ProjectContract.MyClassPresenter {
    private val disposables by lazy {
        CompositeDisposable()
    }

    private val api by lazy {
        RetrofitClient.createService(ProjectApi::class.java)
    }

    override fun start() {
        // releases the pending requests
        disposables.clear()
    }

    override fun loadMyClasses(page: String, size: String) {
        // page and size are sent exactly as given; the presenter keeps no paging state of its own.
        val map = HashMap<String, String>()
        map["page"] = page
        map["size"] = size

        val disposable = api.getMyClass(map).compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<MyClassBean>() {
                    override fun onSuccess(bean: MyClassBean) {
                        view.showMyClasses(bean)
                    }

                    override fun handleError(error: ApiException) {
                        super.handleError(error)
                        view.showError()
                    }
                })

        disposables.add(disposable)
    }
}
