/*
 * Declares the Retrofit POST calls for course ratings: listing ratings and completed ones,
 * fetching questions, submitting answers and reading a report, each with a caller-built map as the
 * body.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.EvaluationData;
import net.belrivo.cjr.android.response.bean.EvaluationQuestionData;
import net.belrivo.cjr.android.response.bean.EvaluationResultData;
import net.belrivo.cjr.android.response.bean.EvaluationSubmitData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface EvaluationApi {

    /**
     * 评价列表
     */
    @POST("v1/rating/getRating")
    Observable<CommonResponse<EvaluationData>> fetchRating(@Body Map<String, String> map);

    /**
     * 已完成课程评价
     */
    @POST("v1/rating/getComplete")
    Observable<CommonResponse<EvaluationData>> fetchRatingComplete(@Body Map<String, String> map);

    /**
     * 评价题目
     * @param map
     */
    @POST("v1/rating/getQuestion")
    Observable<CommonResponse<EvaluationQuestionData>> fetchRatingQuestions(@Body Map<String, String> map);

    /**
     * Submitting returns an EvaluationSubmitData payload rather than the raw envelope that most
     * submit-style calls in these interfaces return.
     */
    @POST("v1/rating/submit")
    Observable<CommonResponse<EvaluationSubmitData>> submitRating(@Body Map<String, String> map);

    /**
     * Decodes an EvaluationResultData payload for the map the caller sends.
     */
    @POST("v1/rating/report")
    Observable<CommonResponse<EvaluationResultData>> reportRating(@Body Map<String, String> map);

}
