package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.BonusDetailsData;
import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.WithdrawHistoryData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 提现 接口
 */
public interface BonusApi2 {

    /**
     * 获取提现页面信息
     */
    @POST("v1/bonus/info")
    Observable<CommonResponse<BonusDetailsData>> getBonusInfo();

    /**
     * 提交提现申请
     */
    @POST("v1/bonus/submitWithdraw")
    Observable<CommonResponse> submitWithdraw(@Body Map<String, String> body);

    /**
     * 获取提现历史
     */
    @POST("v1/bonus/withdrawList")
    Observable<CommonResponse<WithdrawHistoryData>> getWithdrawList(@Body Map<String, String> body);
}
