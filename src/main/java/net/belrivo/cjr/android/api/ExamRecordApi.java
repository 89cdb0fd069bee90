/*
 * Declares the Retrofit POST endpoints for course recommendations, study history and exams. Each
 * call returns an RxJava Observable of CommonResponse, typed with a payload bean where one is
 * parsed, and request fields go in the map body. Paths with a leading slash resolve from the host
 * root, not under the base URL's path.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.RecommendCourseData;
import net.belrivo.cjr.android.response.bean.TestRecordData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 答题 接口
 */
public interface ExamRecordApi {

    /**
     * 首页热门推荐
     */
    @POST("v1/course/list/recommend")
    Observable<CommonResponse<RecommendCourseData>> getRecommendCourses();

    /**
     * Records study history. The map's entries become the request body, and the response is read
     * without a typed payload.
     */
    @POST("v1/history/set")
    Observable<CommonResponse> setHistory(@Body Map<String, String> body);

    /**
     * Resets study history using the same body form as setHistory, with an untyped response.
     */
    @POST("v1/history/reset")
    Observable<CommonResponse> resetHistory(@Body Map<String, String> body);

    /**
     * 提交考试
     */
    @POST("v1/exam/answer")
    Observable<CommonResponse<ExamData>> submitExamAnswer(@Body Map<String, Object> body);

    /**
     * 挑战考试
     */
    @POST("v1/exam/challenge")
    Observable<CommonResponse<ExamData>> challengeExam(@Body Map<String, String> body);

    /**
     * 删除考试记录
     */
    @POST("/v1/exam/delete")
    Observable<CommonResponse> deleteExamRecord(@Body Map<String, String> body);

    /**
     * 获取考试记录列表
     */
    @POST("/v1/exam/courseList")
    Observable<CommonResponse<TestRecordData>> getExamCourseList(@Body Map<String, String> body);

}
