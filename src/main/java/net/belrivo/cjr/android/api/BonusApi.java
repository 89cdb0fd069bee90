package net.belrivo.cjr.android.api;

import java.util.Map;

import net.belrivo.cjr.android.response.BonusDetailsData;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.BonusDetailsTypeData;
import net.belrivo.cjr.android.response.bean.BonusListData;
import net.belrivo.cjr.android.response.bean.BonusQuestionData;
import net.belrivo.cjr.android.response.bean.BonusTagListData;
import net.belrivo.cjr.android.response.bean.BonusViewFlipperData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 类描述：答题Api
 */

public interface BonusApi {
    /**
     * Answer-quiz API. All calls are POSTs that return an a.a.l stream of CommonResponse.
     */
    @POST("v1/bonus/info")
    a.a.l<CommonResponse<BonusDetailsData>> getBonusInfo();

    @POST("v1/bonus/cate/list")
    a.a.l<CommonResponse<BonusTagListData>> getBonusCateList();

    @POST("v1/bonus/cate/save")
    a.a.l<CommonResponse> saveBonusCate(@Body Map<String, String> paramMap);

    /**
     * This returns the same BonusDetailsTypeData type as getBonusAnswerAuditList.
     */
    @POST("v1/bonus/incomeList")
    a.a.l<CommonResponse<BonusDetailsTypeData>> getBonusIncomeList(@Body Map<String, String> paramMap);

    @POST("v1/bonus/answerAuditList")
    a.a.l<CommonResponse<BonusDetailsTypeData>> getBonusAnswerAuditList(@Body Map<String, String> paramMap);

    @POST("v1/bonus/exam/getQuestion")
    a.a.l<CommonResponse<BonusQuestionData>> getBonusQuestion();

    @POST("v1/bonus/exam/topList")
    a.a.l<CommonResponse<BonusListData>> getBonusTopList();

    @POST("v1/bonus/exam/headList")
    a.a.l<CommonResponse<BonusViewFlipperData>> getBonusHeadList();

    /**
     * This returns the same BonusQuestionData type as getBonusQuestion.
     */
    @POST("v1/bonus/exam/refresh")
    a.a.l<CommonResponse<BonusQuestionData>> refreshBonusQuestion();

    /**
     * The answers are sent as a string map, and the result carries only the common fields.
     */
    @POST("v1/bonus/exam/submit")
    a.a.l<CommonResponse> submitBonusExam(@Body Map<String, String> paramMap);
}
