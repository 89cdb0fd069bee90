/*
 * Presenter that loads a class's photo list and deletes single photos for a GalleryView, through
 * ApiService calls built from string maps. Each request's disposable is added to one shared
 * CompositeDisposable that start() clears, so calling start() drops any request still pending. The
 * list load is also bound to the view's auto-dispose scope and hands the unwrapped GalleryData to
 * showGallery. The delete call checks the response and calls showError on success.
 */
package net.belrivo.cjr.android.project.classlist

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.project.classlist.ProjectContract.GalleryPresenter
import net.belrivo.cjr.android.project.classlist.ProjectContract.GalleryView
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.project.GalleryData

class ClassPhotoPresenter(var view: GalleryView): GalleryPresenter {
    private val api by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables by lazy {
        CompositeDisposable()
    }

    override fun start() {
        // releases the pending requests
        disposables.clear()
    }

    override fun saveGallery(projectId: String, classId: String, maxId: String?, page: String, size: String) {
        val map = HashMap<String, String>()
        map["project_id"] = projectId
        map["class_id"] = classId
        // max_id is added only when maxId is non-null, so a caller passes null to leave the key
        // out of the request entirely.
        maxId?.let{
            map["max_id"] = it
        }

        map["page"] = page
        map["size"] = size

        // unwrapTransformer yields the unwrapped GalleryData; with no handleError override,
        // failures get only BaseObserver's default handling.
        val disposable = api.getClassPhotoList(map).compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<GalleryData>() {
                    override fun onSuccess(data: GalleryData) {
                        view.showGallery(data)
                    }
                })
        disposables.add(disposable)
    }

    override fun fetchGallery(projectId: String, classId: String, photoId: String) {
        val map = HashMap<String, String>()
        map["project_id"] = projectId
        map["class_id"] = classId
        map["photo_id"] = photoId

        // checkTransformer passes on the whole CommonResponse rather than unwrapped data, because
        // only success matters here.
        val disposable = api.deleteClassPhoto(map).compose(RxTransformers.checkTransformer())
                .subscribeWith(object : BaseObserver<CommonResponse<*>>() {
                    override fun onSuccess(response: CommonResponse<*>) {
                        // the view's showError removes the deleted photo
                        view.showError()
                    }
                })

        disposables.add(disposable)
    }
}
