/*
 * Drives a comment's reply thread. It loads comment details, posts a new reply and sends an action
 * on one reply, each through CommunityApi and bound to the view's autoDispose scope. Results
 * return through the view: details to showCommentDetail, the new reply's id to showCommentError,
 * and the action response's msg to showReplyError. The API service and the CompositeDisposable are
 * each created lazily on first use.
 */
package net.belrivo.cjr.android.course.presenter

import android.text.TextUtils

import io.reactivex.disposables.CompositeDisposable

import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.CommunityApi
import net.belrivo.cjr.android.course.presenter.CourseContract.CommentDetailPresenter
import net.belrivo.cjr.android.course.presenter.CourseContract.CommentDetailView
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.CommentDetailModel
import net.belrivo.cjr.android.response.bean.ReplyItem

class AllReplyPresenter(view: CommentDetailView) : CommentDetailPresenter {

    var view: CommentDetailView = view
        private set

    /**
     * lazy takes the supplier object as its initializer, so CommentApiSupplier runs once, on the
     * first request.
     */
    private val api by lazy(CommentApiSupplier)
    private val disposables by lazy(CommentDisposableSupplier)

    override fun loadCommentDetail(url: String, commentId: String, replyId: String?, page: String, size: String) {
        val param = HashMap<String, String>()
        param["comment_id"] = commentId
        // isEmpty is true for both null and "", so reply_id is sent only for a non-empty id, and
        // the !! runs only on a non-null value.
        if (!(TextUtils.isEmpty(replyId))) {
            param["reply_id"] = replyId!!
        }
        // page and size are passed on as strings, unchanged.
        param["page"] = page
        param["size"] = size
        val disposable = api.fetchCommentDetailByUrl(url, param)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(object : BaseObserver<CommentDetailModel?>() {
                override fun onSuccess2(response: CommentDetailModel?) {
                    // A null payload is ignored, so the view keeps what it already shows.
                    if (response != null) {
                        view.showCommentDetail(response)
                    }
                }
                override fun handleError(apiException: ApiException?) {
                    // This override does not call super. Only code 4003 reaches the view, through
                    // hideLoading; any other error makes no view call here.
                    if (apiException != null && apiException.code == 4003) {
                        view.hideLoading()
                    }
                }
            })
        disposables.add(disposable)
    }

    override fun postAction(url: String, replyId: String) {
        val param = HashMap<String, String>()
        param["reply_id"] = replyId
        // This subscription is not added to disposables, so start() does not cancel it; only the
        // view-bound autoDispose ends it.
        api.submitByUrl(url, param)
            .compose(RxTransformers.checkTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribe(object : BaseObserver<CommonResponse<Any?>?>() {
                override fun onSuccess2(response: CommonResponse<Any?>?) {
                    // The msg is passed on whatever it says. A null response passes null.
                    view.showReplyError(response?.msg)
                }
            })
    }

    override fun submitReply(url: String, commentId: String, replyId: String?, comment: String) {
        val param = HashMap<String, String>()
        param["comment_id"] = commentId
        if (!(TextUtils.isEmpty(replyId))) {
            param["reply_id"] = replyId!!
        }
        param["reply"] = comment
        val disposable = api.postReplyByUrl(url, param)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribeWith(object : BaseObserver<ReplyItem?>() {
                override fun onSuccess2(response: ReplyItem?) {
                    if (response != null) {
                        // Only the created reply's replyId goes to the view, and only when the
                        // payload is non-null.
                        view.showCommentError(response.replyId)
                    }
                }
            })
        disposables.add(disposable)
    }

    override fun start() {
        // start() clears only the tracked requests from loadCommentDetail and submitReply.
        disposables.clear()
    }

    /**
     * Gives the lazy disposables field a fresh CompositeDisposable the first time it is read.
     */
    private object CommentDisposableSupplier : () -> CompositeDisposable {
        override fun invoke(): CompositeDisposable = CompositeDisposable()
    }

    private object CommentApiSupplier : () -> CommunityApi {
        override fun invoke(): CommunityApi = RetrofitClient.createService(CommunityApi::class.java)
    }
}
