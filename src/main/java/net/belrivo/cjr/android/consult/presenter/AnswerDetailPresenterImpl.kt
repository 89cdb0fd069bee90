/*
 * Every request follows one pattern. It builds a HashMap of string parameters and calls
 * ApiService. It then applies unwrapTransformer when the screen needs the payload, or
 * checkTransformer when only success matters. Finally it binds to the view's auto-dispose scope
 * and subscribes with a BaseObserver whose onSuccess2 calls one view method. Error handling stays
 * with BaseObserver except for the answer detail request. The ApiService instance is made once on
 * first use and shared by all calls, and each subscription is held both by the scope and by
 * disposables.
 */
package net.belrivo.cjr.android.consult.presenter

import io.reactivex.disposables.CompositeDisposable
import android.text.TextUtils
import net.ralmevio.android.utils.CommentType
import net.belrivo.cjr.android.api.ApiService
import net.belrivo.cjr.android.base2.ApiException
import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.comment.CommentPageData
import net.belrivo.cjr.android.response.bean.consult.AnswerDetailData
import net.qa.android.consult.AnswerDetailPresenter
import net.qa.android.consult.AnswerDetailView
import java.util.HashMap

/**
 * Implements the answer detail contract by sending requests and forwarding results to the screen
 * held in view; every subscription goes into disposables so start() can drop them together.
 */
class AnswerDetailPresenterImpl(val view: AnswerDetailView) : AnswerDetailPresenter {
    /**
     * lazy with no mode argument is synchronized, so concurrent first calls still get one service
     * instance.
     */
    private val api by lazy { RetrofitClient.createService(ApiService::class.java) }
    /**
     * Created on first use, so a presenter that never sends a request never allocates it.
     */
    private val disposables by lazy { CompositeDisposable() }

    /**
     * unwrapTransformer turns the response into its AnswerDetailData payload, which is what
     * onSuccess2 receives.
     */
    override fun getAnswerDetail(answerId: String) {
        val map = HashMap<String, String>()
        map["answer_id"] = answerId
        // The disposable returned by subscribeWith is kept so that start() can cancel the request
        // even while the auto-dispose scope is still alive.
        disposables.add(
                api.getAnswerDetail(map)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                                object : BaseObserver<AnswerDetailData>() {
                                    // A null payload is ignored, so the screen is not updated when
                                    // the detail body is absent.
                                    override fun onSuccess2(data: AnswerDetailData?) {
                                        if (data == null) return
                                        view.showAnswerDetail(data)
                                    }

                                    // The base handling runs first; code 600009 alone additionally
                                    // triggers view.reloadDelayed, and every other error gets
                                    // only the base handling.
                                    override fun handleError(exception: ApiException?) {
                                        super.handleError(exception)
                                        // With a null exception, ?. gives null, which never equals
                                        // 600009, so only the base handling runs.
                                        if (exception?.code == 600009) {
                                            view.reloadDelayed()
                                        }
                                    }
                                }
                        )
        )
    }

    /**
     * Fetches only the first page of the answer's comments, two entries, as a short preview rather
     * than a full list.
     */
    override fun getCommentList(answerId: String) {
        val map = HashMap<String, String>()
        map["obj_id"] = answerId
        // The comment type is the common QA code, the same one AnswerListPresenterImpl sends as
        // fav_type when collecting a question.
        map["comment_type"] = CommentType.TYPE_COMMON_QA.code
        map["page"] = "1"
        map["size"] = "2"
        // The endpoint path is chosen here and passed to getUrlCommentPage as a string, rather
        // than being fixed in ApiService.
        disposables.add(
                api.getUrlCommentPage("v1/comment/tlist", map)
                        .compose(RxTransformers.unwrapTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                                object : BaseObserver<CommentPageData>() {
                                    override fun onSuccess2(data: CommentPageData?) {
                                        if (data == null) return
                                        view.showComments(data)
                                    }
                                }
                        )
        )
    }

    /**
     * Sends the like through v1/common/like; on success the screen's praiseSuccess updates the
     * liked answer or comment.
     */
    override fun praise(answerId: String, type: String) {
        val map = HashMap<String, String>()
        map["obj_id"] = answerId
        // type goes out unchanged as like_type and is handed back to praiseSuccess together with
        // answerId, so the screen learns which item was liked from its own arguments rather than
        // from the response.
        map["like_type"] = type
        disposables.add(
                api.likeItem(map)
                        .compose(RxTransformers.checkTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                                object : BaseObserver<CommonResponse<*>>() {
                                    override fun onSuccess2(response: CommonResponse<*>?) {
                                        // The response is not read; any success leads to
                                        // praiseSuccess.
                                        view.praiseSuccess(answerId, type)
                                    }
                                }
                        )
        )
    }

    /**
     * Deletes the answer; checkTransformer is used because only success matters, and the screen is
     * then told through onAnswerDeleted.
     */
    override fun deleteAnswer(answerId: String) {
        val map = HashMap<String, String>()
        map["answer_id"] = answerId
        disposables.add(
                api.deleteAnswer(map)
                        .compose(RxTransformers.checkTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                                object : BaseObserver<CommonResponse<*>>() {
                                    override fun onSuccess2(response: CommonResponse<*>?) {
                                        // Runs only after checkTransformer lets the response
                                        // through, and the screen gets no data with it.
                                        view.onAnswerDeleted()
                                    }
                                }
                        )
        )
    }


    /**
     * Sends follow or unfollow for the author depending on the current attention status; on
     * success the screen's onFollowChanged is called.
     */
    override fun followUser(userId: String, attentionStatus: String) {
        val map = HashMap<String, String>()
        // The attention status decides the path below. Any status other than "2" or "4", including
        // null or empty, sends a follow: for example "1" follows and "4" unfollows.
        map["att_uid"] = userId
        // statuses "2" and "4" are followed states, so the request unfollows
        val url = if (TextUtils.equals(attentionStatus, "2") || TextUtils.equals(attentionStatus, "4")) {
            "v1/attention/unfollow"
        } else {
            "v1/attention/follow"
        }
        disposables.add(
                api.postUrlNotify(url, map)
                        .compose(RxTransformers.checkTransformer())
                        .`as`(view.getAutoDisposeScope()).subscribeWith(
                                object : BaseObserver<CommonResponse<*>>() {
                                    override fun onSuccess2(response: CommonResponse<*>?) {
                                        // onFollowChanged receives no value; the response is not
                                        // read.
                                        view.onFollowChanged()
                                    }

                                }
                        )
        )
    }

    /**
     * Calls digAnswer and on success reports to the screen through onBestAnswerSet.
     */
    override fun setBestAnswer(answerId: String) {
        val map = HashMap<String, String>()
        map["answer_id"] = answerId
        disposables.add(
                api.digAnswer(map)
                        .compose(RxTransformers.checkTransformer())
                        .`as`(view.getAutoDisposeScope())
                        .subscribeWith(
                                object : BaseObserver<CommonResponse<*>>() {
                                    // Only success is checked; the response body is not passed to
                                    // onBestAnswerSet.
                                    override fun onSuccess2(response: CommonResponse<*>?) {
                                        view.onBestAnswerSet()
                                    }
                                }
                        )
        )
    }

    /**
     * This request is not passed through view.getAutoDisposeScope, so it is ended only by start()
     * clearing disposables.
     */
    override fun deleteComment(commentId: String) {
        val map = HashMap<String, String>()
        map["comment_id"] = commentId
        disposables.add(api.deleteComment(map)
                .compose(RxTransformers.checkTransformer())
                .subscribeWith(object : BaseObserver<CommonResponse<*>>() {
                    override fun onSuccess2(response: CommonResponse<*>?) {
                        // onCommentDeleted gets no id and no response data.
                        view.onCommentDeleted()
                    }

                })
        )
    }

    /**
     * clear disposes every pending request but leaves the composite usable, so the presenter can
     * send again afterwards.
     */
    override fun start() {
        disposables.clear()
    }
}
