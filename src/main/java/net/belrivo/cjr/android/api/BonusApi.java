/*
 * Declares the bonus quiz and withdrawal endpoints. The parameterless calls read state the server
 * keeps (question, tags, rankings), while calls with a body map carry the user's choices, answers,
 * paging or withdrawal details.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import net.belrivo.cjr.android.response.BonusDetailsData;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.BonusDetailsTypeData;
import net.belrivo.cjr.android.response.bean.BonusListData;
import net.belrivo.cjr.android.response.bean.BonusQuestionData;
import net.belrivo.cjr.android.response.bean.BonusTagListData;
import net.belrivo.cjr.android.response.bean.BonusViewFlipperData;
import net.belrivo.cjr.android.response.bean.WithdrawHistoryData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 类描述：答题与提现Api
 */

public interface BonusApi {
    /**
     * Answer-quiz API. All calls are POSTs that return an Observable stream of CommonResponse.
     */
    @POST("v1/bonus/info")
    io.reactivex.Observable<CommonResponse<BonusDetailsData>> getBonusInfo();

    /**
     * Returns the tag list. The user's choice is stored back through saveBonusCate.
     */
    @POST("v1/bonus/cate/list")
    io.reactivex.Observable<CommonResponse<BonusTagListData>> getBonusCateList();

    /**
     * Only the outcome is returned, so the tag list must be reloaded to see the saved choice.
     */
    @POST("v1/bonus/cate/save")
    io.reactivex.Observable<CommonResponse> saveBonusCate(@Body Map<String, String> paramMap);

    /**
     * Income and answer-audit lists share BonusDetailsTypeData, so one list parser can serve both.
     */
    @POST("v1/bonus/incomeList")
    io.reactivex.Observable<CommonResponse<BonusDetailsTypeData>> getBonusIncomeList(@Body Map<String, String> paramMap);

    @POST("v1/bonus/answerAuditList")
    io.reactivex.Observable<CommonResponse<BonusDetailsTypeData>> getBonusAnswerAuditList(@Body Map<String, String> paramMap);

    /**
     * getBonusQuestion and refreshBonusQuestion both return BonusQuestionData and take no input,
     * so the server alone picks the question.
     */
    @POST("v1/bonus/exam/getQuestion")
    io.reactivex.Observable<CommonResponse<BonusQuestionData>> getBonusQuestion();

    @POST("v1/bonus/exam/topList")
    io.reactivex.Observable<CommonResponse<BonusListData>> getBonusTopList();

    @POST("v1/bonus/exam/headList")
    io.reactivex.Observable<CommonResponse<BonusViewFlipperData>> getBonusHeadList();

    @POST("v1/bonus/exam/refresh")
    io.reactivex.Observable<CommonResponse<BonusQuestionData>> refreshBonusQuestion();

    /**
     * Submitting an answer returns only the outcome, with no question data.
     */
    @POST("v1/bonus/exam/submit")
    io.reactivex.Observable<CommonResponse> submitBonusExam(@Body Map<String, String> paramMap);

    /**
     * 提交提现申请
     */
    @POST("v1/bonus/submitWithdraw")
    io.reactivex.Observable<CommonResponse> submitWithdraw(@Body Map<String, String> body);

    /**
     * 获取提现历史
     */
    @POST("v1/bonus/withdrawList")
    io.reactivex.Observable<CommonResponse<WithdrawHistoryData>> getWithdrawList(@Body Map<String, String> body);
}
