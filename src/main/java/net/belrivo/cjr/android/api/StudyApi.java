package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.EverydayQA;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.android.response.bean.ExamListData;
import net.belrivo.cjr.android.response.bean.FlowerData;
import net.belrivo.cjr.android.response.bean.RankData;
import net.belrivo.cjr.android.response.bean.RankInfoData;
import net.belrivo.cjr.android.response.bean.RedDotData;
import net.belrivo.cjr.android.response.bean.StudyDurationData;
import net.belrivo.cjr.android.response.bean.StudyRecordData;
import net.belrivo.cjr.android.response.bean.SyllabusListData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户学习数据 接口
 */
public interface StudyApi {

    /**
     * 查询累计学习时长
     */
    @POST("v1/history/duration")
    Observable<CommonResponse<StudyDurationData>> getStudyDuration();

    /**
     * 最近学习记录
     */
    @POST("v1/history/latest")
    Observable<CommonResponse<StudyRecordData>> getLatestStudyRecord();

    /**
     * 获取课程表
     */
    @POST("v1/course/schedule/list")
    Observable<CommonResponse<SyllabusListData>> getSyllabusList(@Body Map<String, String> body);

    /**
     * 删除课程
     */
    @POST("/v1/course/delete")
    Observable<CommonResponse> deleteCourse(@Body Map<String, String> body);

    /**
     * 删除考试记录
     */
    @POST("/v1/exam/delete")
    Observable<CommonResponse> deleteExamRecord(@Body Map<String, String> body);

    /**
     * 获取课程考卷
     */
    @POST("v1/exam/index")
    Observable<CommonResponse<ExamData>> getExamIndex(@Body Map<String, String> body);

    /**
     * 获取考试记录列表
     */
    @POST("v1/exam/listing")
    Observable<CommonResponse<ExamListData>> getExamList(@Body Map<String, String> body);

    /**
     * 是否展示考试记录小红点
     */
    @POST("v1/exam/red")
    Observable<CommonResponse<RedDotData>> getRedDot();

    /**
     * 岗位排行榜
     */
    @POST("v1/user/jobList")
    Observable<CommonResponse<RankData>> getJobRank();

    /**
     * 排名
     */
    @POST("v1/history/ranking")
    Observable<CommonResponse<RankInfoData>> getRankingInfo(@Body Map<String, String> body);

    /**
     * 地区排行榜
     */
    @POST("v1/common/province")
    Observable<CommonResponse<RankData>> getProvinceRank();

    /**
     * 更新用户岗位信息
     */
    @POST("v1/user/personalUserUpdate")
    Observable<CommonResponse> updatePersonalUser(@Body Map<String, String> body);

    /**
     * 问答调查是否完成
     */
    @POST("v1/common/surveyInfo")
    Observable<CommonResponse<EverydayQA>> getSurveyInfo();

    /**
     * 问答调查提交
     */
    @POST("v1/common/addSurvey")
    Observable<CommonResponse<EverydayQA>> addSurvey(@Body Map<String, String> body);

    /**
     * 学习红花
     */
    @POST("v1/user/flower")
    Observable<CommonResponse<FlowerData>> getFlower();

    /**
     * 领取红花接口
     */
    @POST("v1/user/flowerReceive")
    Observable<CommonResponse> receiveFlower(@Body Map<String, String> body);

    /**
     * 消息未读红点
     */
    @POST("v1/message/unread")
    Observable<CommonResponse<RedDotData>> getUnreadRedDot();

}
