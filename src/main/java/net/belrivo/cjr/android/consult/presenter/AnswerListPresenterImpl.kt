/*
 * Presenter for a question and its answers: it loads the question detail and pages of answers, and
 * it collects or deletes the question. Each method builds a map of string parameters and calls
 * ApiService through the unwrap or check transformer. It then binds to the view's auto-dispose
 * scope and subscribes with one of the inner callbacks, which forward to the view. The inner
 * classes read the enclosing view. Every disposable also goes into disposables, so start() can
 * cancel all pending requests at once.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.ApiService
import net.qa.android.consult.AnswerListPresenter
import net.qa.android.consult.AnswerListView
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.consult.AnswerListData
import net.belrivo.cjr.android.response.bean.consult.QuestionDetailData
import net.ralmevio.android.utils.CommentType

class AnswerListPresenterImpl(val view: AnswerListView): AnswerListPresenter {
    private val apiService: ApiService by lazy {
        RetrofitClient.createService(ApiService::class.java)
    }

    private val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun loadQuestionDetail(questionId: String) {
        // The detail payload reaches showQuestionDetail through QuestionDetailCallback; a failure
        // also calls onLoadFailed.
        val map = hashMapOf("question_id" to questionId)
        val observable = apiService.getQuestionDetail(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(QuestionDetailCallback())
        disposables.add(observable)
    }

    override fun loadAnswers(questionId: String, sort: String, page: String, size: String) {
        // sort, page and size are sent as the caller gives them, for example page "2" and size
        // "10"; no default is filled in.
        val map = hashMapOf<String, String>(
                "question_id" to questionId,
                "list_sort" to sort,
                "page" to page,
                "size" to size
        )
        val observable = apiService.getAnswerList(map)
                .compose(RxTransformers.unwrapTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(AnswerListCallback())
        disposables.add(observable)
    }

    override fun collectQuestion(questionId: String) {
        // Collecting uses the common QA code as fav_type. The response is only checked for
        // success, and onCollectChanged gets no data.
        val params = hashMapOf(
                "obj_id" to questionId,
                "fav_type" to CommentType.TYPE_COMMON_QA.code
        )
        val observable = apiService.favoriteService(params)
                .compose(RxTransformers.checkTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(QuestionFavoriteCallback())
        disposables.add(observable)
    }

    override fun deleteQuestion(questionId: String) {
        val params = hashMapOf("question_id" to questionId)
        val observable = apiService.deleteQuestion(params)
                .compose(RxTransformers.checkTransformer())
                .`as`(view.getAutoDisposeScope())
                .subscribeWith(QuestionActionCallback())
        disposables.add(observable)
    }

    private inner class QuestionDetailCallback : BaseObserver<QuestionDetailData>() {

        override fun onSuccess2(response: QuestionDetailData?) {
            if (response == null) {
                return
            }
            view.showQuestionDetail(response)
        }

        /**
         * Only the question detail reports failure to the view; answer list, collect and delete
         * errors get the base handling alone.
         */
        override fun handleError(e: ApiException) {
            super.handleError(e)
            view.onLoadFailed()
        }
    }

    private inner class AnswerListCallback : BaseObserver<AnswerListData>() {

        override fun onSuccess2(response: AnswerListData?) {
            // A null page is dropped, so showAnswerList never receives null.
            if (response == null) {
                return
            }
            view.showAnswerList(response)
        }
    }

    private inner class QuestionFavoriteCallback : BaseObserver<CommonResponse<*>>() {

        override fun onSuccess2(response: CommonResponse<*>?) {
            view.onCollectChanged()
        }
    }

    private inner class QuestionActionCallback : BaseObserver<CommonResponse<*>>() {

        override fun onSuccess2(response: CommonResponse<*>?) {
            view.onQuestionDeleted()
        }
    }

    override fun start() {
        disposables.clear()
    }
}
