/*
 * Fetches, creates and edits questions, and uploads question images, through ApiService, reporting
 * results to a QuestionDetailView. Every call sends one request whose response is unwrapped by
 * RxTransformers and bound to the view's auto-dispose scope. Its observer is kept in a shared
 * CompositeDisposable that start clears. Creating and editing share one endpoint method,
 * getUrlQuestionAdd, with different paths and the same success handling. On success only non-empty
 * identifiers or URLs reach the view, and null data is dropped silently.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import android.text.TextUtils
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.bean.consult.QuestionAddData
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData
import net.belrivo.cjr.android.response.bean.consult.UploadData
import net.qa.android.consult.QuestionDetailPresenter
import net.qa.android.consult.QuestionDetailView
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.util.HashMap

class QuestionPresenter(val view: QuestionDetailView) : QuestionDetailPresenter {
    private val api by lazy { RetrofitClient.createService(ApiService::class.java) }
    private val disposables by lazy { CompositeDisposable() }

    override fun bindQuestionId(questionId: String) {
        val map = HashMap<String, String>()
        map["question_id"] = questionId
        disposables.add(
                api.getQuestion(map)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope())
                        .subscribeWith(object : BaseObserver<QuestionDetailData>() {
                            override fun onSuccess2(data: QuestionDetailData?) {
                                if (data == null) return
                                view.showQuestionDetail(data)
                            }
                        })
        )
    }

    override fun uploadImage(path: String) {
        val file = File(path)
        val requestBody: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part is sent under the form field "file" with the file's own name, so a path ending
        // in photo.jpg uploads with filename photo.jpg.
        val imgBody: MultipartBody.Part = MultipartBody.Part.createFormData("file", file.name, requestBody)
        disposables.add(
                api.uploadQuestionImage(imgBody)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope())
                        .subscribeWith(object : BaseObserver<UploadData>() {
                            override fun onSuccess2(data: UploadData?) {
                                if (data == null) return
                                // TextUtils.isEmpty is true for both null and "", so the !! below
                                // cannot throw. An empty URL is dropped without notifying the
                                // view.
                                if (!TextUtils.isEmpty(data.img_url)) {
                                    view.showQuestionId(data.img_url!!)
                                }
                            }

                        })
        )
    }

    override fun postQuestion(title: String, desc: String?, images: String?, topicIds: String) {
        val map = HashMap<String, String>()
        map["title"] = title
        // Optional fields are left out of the map when null, but an empty string is still sent as
        // an empty value.
        desc?.apply { map["description"] = desc }
        images?.apply { map["imgs"] = images }
        map["topic_ids"] = topicIds
        disposables.add(api
                .getUrlQuestionAdd("v1/ask/question/add", map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<QuestionAddData>() {
                    override fun onSuccess2(data: QuestionAddData?) {
                        if (data == null) return
                        if (!TextUtils.isEmpty(data.question_id)) {
                            view.showQuestionStatus(data.question_id!!)
                        }
                    }

                })
        )

    }

    override fun updateQuestion(questionId: String, title: String, desc: String?, images: String?, topicIds: String) {
        val map = HashMap<String, String>()
        // Identifies the question to edit; apart from this key, the map matches the one
        // postQuestion builds.
        map["question_id"] = questionId
        map["title"] = title
        desc?.apply { map["description"] = desc }
        images?.apply { map["imgs"] = images }
        map["topic_ids"] = topicIds
        disposables.add(api
                .getUrlQuestionAdd("v1/ask/question/edit", map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(object : BaseObserver<QuestionAddData>() {
                    override fun onSuccess2(data: QuestionAddData?) {
                        if (data == null) return
                        // The returned question_id is reported as in postQuestion, and only when
                        // it is non-empty.
                        if (!TextUtils.isEmpty(data.question_id)) {
                            view.showQuestionStatus(data.question_id!!)
                        }
                    }

                })

        )
    }

    override fun start() {
        // Disposes every pending request this presenter started, including uploads, posts and
        // edits. The container stays usable for later calls.
        disposables.clear()
    }
}
