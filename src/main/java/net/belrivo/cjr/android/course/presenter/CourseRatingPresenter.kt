/*
 * Loads a course's ratings page by page and submits a new score with review text, both through
 * CommunityApi. Each request is bound only to the view's autoDispose scope, with no local
 * tracking. The loaded ratings go to showCourseRating, and the submit response's msg goes to
 * showRatingError.
 */
package net.belrivo.cjr.android.course.presenter

import net.belrivo.cjr.android.base2.BaseObserver
import net.belrivo.cjr.android.base2.RetrofitClient
import net.belrivo.cjr.android.base2.RxTransformers
import net.belrivo.cjr.android.api.CommunityApi
import net.belrivo.cjr.android.response.CommonResponse
import net.belrivo.cjr.android.response.bean.CourseRatingData

class CourseRatingPresenter(private val view: CourseContract.CourseRatingView) : CourseContract.CourseRatingPresenter {

    /**
     * The Retrofit service is created by RatingApiSupplier on the first request and reused
     * afterward.
     */
    private val api by lazy(RatingApiSupplier)
    
    override fun loadCourseRating(course_id: String, page: String, size: String) {
        val param = HashMap<String, String>()
        param["course_id"] = course_id
        param["page"] = page
        param["size"] = size
        // unwrapTransformer yields the payload itself. The submit call below uses checkTransformer
        // and so receives the whole CommonResponse.
        api.fetchCourseRating(param)
            .compose(RxTransformers.unwrapTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribe(object : BaseObserver<CourseRatingData?>() {
                override fun onSuccess2(response: CourseRatingData?) {
                    // The payload is forwarded even when null, so showCourseRating has to cope
                    // with a missing result.
                    view.showCourseRating(response)
                }
            })
    }

    override fun submitCourseRating(course_id: String, score: String, content: String) {
        val param = HashMap<String, String>()
        param["course_id"] = course_id
        param["score"] = score
        param["content"] = content
        // score and content are sent exactly as given; no range or empty check happens here.
        api.submitCourseReview(param)
            .compose(RxTransformers.checkTransformer())
            .`as`(view.getAutoDisposeScope())
            .subscribe(object : BaseObserver<CommonResponse<Any?>?>() {
                override fun onSuccess2(response: CommonResponse<Any?>?) {
                    view.showRatingError((response as CommonResponse<Any>).msg)
                }

            })
    }

    /**
     * Nothing is tracked here, so start has nothing to clear and requests end through
     * getAutoDisposeScope.
     */
    override fun start() {}

    private object RatingApiSupplier : () -> CommunityApi {
        override fun invoke(): CommunityApi {
            return RetrofitClient.createService(CommunityApi::class.java)
        }
    }
}
