/*
 * Declares the Retrofit POST calls for bonus settings, topics and questions, each returning an
 * Observable of a CommonResponse envelope.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.DiscoverConfigData;
import net.belrivo.cjr.android.response.bean.QuestionData;
import net.belrivo.cjr.android.response.bean.TalkData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * addQuestion decodes its reply as TalkData, the same bean that addTopic and fetchTopicInfo use,
 * while fetchQuestionInfo reads a QuestionData. fetchBonusConfig sends no body.
 */
public interface TopicApi {

    /**
     * 积分界面信息
     */
    @POST("v1/bonus/getConfig")
    Observable<CommonResponse<DiscoverConfigData>> fetchBonusConfig();

    /**
     * 话题信息
     */
    @POST("v1/topic/info")
    Observable<CommonResponse<TalkData>> fetchTopicInfo(@Body Map<String, String> map);

    /**
     * 添加话题
     */
    @POST("v1/topic/add")
    Observable<CommonResponse<TalkData>> addTopic(@Body Map<String, String> map);

    /**
     * 答疑信息
     */
    @POST("v1/question/info")
    Observable<CommonResponse<QuestionData>> fetchQuestionInfo(@Body Map<String, String> map);

    /**
     * 添加答疑
     */
    @POST("v1/question/add")
    Observable<CommonResponse<TalkData>> addQuestion(@Body Map<String, String> map);
}
