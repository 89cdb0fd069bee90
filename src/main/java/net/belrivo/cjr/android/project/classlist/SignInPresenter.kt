/*
 * Presenter that loads one page of sign-in records for a project's class from
 * ApiService.getClassSignInList and shows the unwrapped ClassSignInData through
 * ClassSignInView.showSignIn. Both the view's auto-dispose scope and the CompositeDisposable
 * cleared by start() hold the subscription, so either the view's lifecycle or a start() call ends
 * it.
 */
package net.belrivo.cjr.android.project.classlist

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.project.classlist.ProjectContract.ClassSignInPresenter
import net.belrivo.cjr.android.project.classlist.ProjectContract.ClassSignInView
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.project.ClassSignInData

class SignInPresenter(var view: ClassSignInView): ClassSignInPresenter {
    private val api by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    /**
     * Lazy, so no CompositeDisposable exists until start() or signIn first touches it.
     */
    private val disposables by lazy {
        CompositeDisposable()
    }

    override fun start() {
        // releases the pending requests
        disposables.clear()
    }

    override fun signIn(projectId: String, classId: String, page: String, size: String) {
        // All four keys are always set: projectId and classId pick the class, and page and size
        // pick the slice of its list.
        val map = HashMap<String, String>()
        map["project_id"] = projectId
        map["class_id"] = classId
        map["page"] = page
        map["size"] = size

        val disposable = api.getClassSignInList(map).compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<ClassSignInData>() {
                    override fun onSuccess(data: ClassSignInData) {
                        view.showSignIn(data)
                    }

                    // The base handling runs before showError, so the view's reaction comes
                    // after the shared error path.
                    override fun handleError(error: ApiException) {
                        super.handleError(error)
                        view.showError()
                    }
                })

        disposables.add(disposable)
    }
}
