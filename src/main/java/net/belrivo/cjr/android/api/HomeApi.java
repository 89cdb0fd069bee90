/*
 * Declares the Retrofit POST calls behind the home and learning screens: brand and learning home
 * data, unread counts, open courses, tool search, classification and topic lists, flower info and
 * survey submission. Calls without parameters send a POST with no body, while the rest post a
 * caller-built map. Each result arrives as an Observable of a CommonResponse envelope.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CourseListData;
import net.belrivo.cjr.android.response.bean.DailyQAData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.HomeData;
import net.belrivo.cjr.android.response.bean.HomeLearnData;
import net.belrivo.cjr.android.response.bean.HomeSearchData;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.StudyNewData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * These Observable return types work only when an RxJava 2 call adapter is registered on the
 * Retrofit instance that creates this interface. With Retrofit's own adapter, the request is sent
 * when the Observable is subscribed. The leading slash on deleteCourse resolves that path from the
 * host root instead of the base URL's path. Both likeLearning and fetchLearningHome decode into
 * HomeLearnData, so a change to that bean affects both.
 */
public interface HomeApi {

    /**
     * 品牌首页
     */
    @POST("v1/home/brandHome")
    Observable<CommonResponse<HomeData>> fetchBrandHome();

    /**
     * 服务-学习
     * @param params 参数
     */
    @POST("v1/home/learning")
    Observable<CommonResponse<HomeLearnData>> fetchLearningHome(@Body Map<String, String> params);

    /**
     * 小红点读取
     */
    @POST("v1/message/unread")
    Observable<CommonResponse<RedDotData>> fetchUnreadMessages();

    /**
     * 服务-学习
     */
    @POST("v1/home/learn/feature")
    Observable<CommonResponse<StudyNewData>> fetchLearnFeature();

    /**
     * 删除课程
     */
    @POST("/v1/course/delete")
    Observable<CommonResponse> deleteCourse(@Body Map<String, String> map);

    /**
     * 公开课列表
     */
    @POST("v1/column/openCourse/list")
    Observable<CommonResponse<CourseListData>> fetchOpenCourses(@Body Map<String, String> map);

    /**
     * 工具搜索
     */
    @POST("v1/tools/search")
    Observable<CommonResponse<HomeSearchData>> searchTools(@Body Map<String, String> map);

    /**
     * 学习引导确认
     */
    @POST("v1/home/learn/like")
    Observable<CommonResponse<HomeLearnData>> likeLearning(@Body Map<String, String> map);

    /**
     * 分类列表(一级标签)
     */
    @POST("v1/topics/classifyTopList")
    Observable<CommonResponse<PrimaryKindModel>> fetchClassifyTopList();

    /**
     * 话题列表
     */
    @POST("v1/topics/topicsList")
    Observable<CommonResponse<PrimaryKindModel>> fetchTopicsPrimary(@Body Map<String, String> map);

    /**
     * 头部送花信息
     */
    @POST("v1/user/flower")
    Observable<CommonResponse<FlowerData>> fetchFlowerInfo();

    /**
     * 送花提交
     */
    @POST("v1/user/flowerReceive")
    Observable<CommonResponse> receiveFlower(@Body Map<String,String> map);

    /**
     * 日问答提交
     */
    @POST("v1/common/addSurvey")
    Observable<CommonResponse<DailyQAData>> addSurvey(@Body Map<String, String> map);
}
