/*
 * Presenter that uploads one photo file for a project class as a multipart request through
 * ApiService.uploadClassPhoto. project_id and class_id go as text/plain parts. The file is wrapped
 * in a ProgressRequestBody whose listener logs each percent and posts it to the caller's Handler
 * as a Message. A successful checked response calls onPhotoUploaded on the view, and the
 * subscription is bound to the view's auto-dispose scope and kept in a CompositeDisposable that
 * start() clears.
 */
package net.belrivo.cjr.android.project.classlist

import io.reactivex.disposables.CompositeDisposable
import android.os.Handler
import android.os.Message
import net.belrivo.cjr.android.project.classlist.ProjectContract.ClassPhotoUploadPresenter
import net.belrivo.cjr.android.project.classlist.ProjectContract.ClassPhotoUploadView
import net.ralmevio.android.utils.LogUtils
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.project.ProgressListener
import net.belrivo.cjr.android.project.ProgressRequestBody
import net.belrivo.cjr.android.response.CommonResponse
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UploadPresenter(var view: ClassPhotoUploadView) : ClassPhotoUploadPresenter {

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

    /**
     * Progress is delivered as messages on the given handler, so the caller's handler must handle
     * what == 1.
     */
    override fun uploadClassPhoto(projectId: String, classId: String, filePath: String, handler: Handler) {
        val map = HashMap<String, RequestBody>()
        map["project_id"] = toPlainTextBody(projectId)
        map["class_id"] = toPlainTextBody(classId)

        val file = File(filePath)
        val fileBody = ProgressRequestBody(file, object : ProgressListener{
            override fun onProgress(percent: Float) {
                LogUtils.logInfo("kestrel","======percent====$percent")
                // Message.obtain takes a message from the shared pool; obj carries the boxed Float
                // percent, so the handler must read it as a Float.
                val msg = Message.obtain()
                msg.what = 1
                msg.obj = percent
                // sendMessage delivers the value on the handler's looper thread, whichever thread
                // calls onProgress.
                handler.sendMessage(msg)
            }
        })
        // The part is named "file" and carries the file's own name, so a path such as
        // /sdcard/a.jpg sends the filename a.jpg.
        val part = MultipartBody.Part.createFormData("file", file.name, fileBody)

        // checkTransformer is used because the response body is not needed; success only triggers
        // onPhotoUploaded.
        val disposable = api.uploadClassPhoto(map, part).compose(RxTransformers.checkTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<CommonResponse<*>>() {
                    override fun onSuccess(response: CommonResponse<*>) {
                        view.onPhotoUploaded()
                    }

                    override fun handleError(error: ApiException) {
                        super.handleError(error)
                    }
                })
        disposables.add(disposable)
    }

    /**
     * Wraps a string as a text/plain RequestBody so it can travel as a form field beside the file
     * part.
     */
    private fun toPlainTextBody(value: String): RequestBody {
        return RequestBody.create(MediaType.parse("text/plain"), value)
    }
}
