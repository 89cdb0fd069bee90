/*
 * Presenter that loads one page of a class's photos for a ClassGalleryView through
 * ApiService.getClassPhotoList and delivers the unwrapped GalleryData to showGallery. Each call
 * adds its disposable to a CompositeDisposable that start() clears. A failure runs the base
 * handling before showError.
 */
package net.belrivo.cjr.android.project.classlist

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.project.classlist.ProjectContract.ClassGalleryPresenter
import net.belrivo.cjr.android.project.classlist.ProjectContract.ClassGalleryView
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.project.GalleryData

class ProjectGalleryPresenter(var view: ClassGalleryView): ClassGalleryPresenter {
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

    override fun uploadGallery(projectId: String, classId: String, maxId: String, page: String, size: String) {
        val map = HashMap<String, String>()
        map["project_id"] = projectId
        map["class_id"] = classId
        // Unlike ClassPhotoPresenter.saveGallery, maxId is non-null here, so max_id is always part
        // of the request.
        map["max_id"] = maxId
        map["page"] = page
        map["size"] = size

        // The stream is tied to the view's lifecycle through getAutoDisposeScope and also kept in
        // disposables for start().
        val disposable = api.getClassPhotoList(map).compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<GalleryData>() {
                    override fun onSuccess(data: GalleryData) {
                        view.showGallery(data)
                    }

                    // Calling super first keeps the shared ApiException handling; showError then
                    // gives the view a failure callback to pair with showGallery on success.
                    override fun handleError(error: ApiException) {
                        super.handleError(error)
                        view.showError()
                    }
                })
        disposables.add(disposable)
    }
}
