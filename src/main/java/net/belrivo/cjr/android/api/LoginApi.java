/*
 * Declares the Retrofit POST calls for sign-in: verification codes, login, password setting and
 * reset, plus push registration and a parameterless report.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.UserInfoData;
import net.belrivo.cjr.android.response.bean.VerificationCodeData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * The leading slash resolves this path from the host root rather than from the base URL's
     * path.
     */
    @POST("/v1/common/pushRegister")
    Observable<CommonResponse> registerPush(@Body Map<String, String> params);

    /**
     * Takes no arguments, so the POST carries no body.
     */
    @POST("v1/user/flowerReport")
    Observable<CommonResponse> reportFlower();

    @POST("v1/common/checkVerifyCode")
    Observable<CommonResponse<VerificationCodeData>> checkVerifyCode(@Body Map<String, String> params);

    @POST("v1/common/getVerifyCode")
    Observable<CommonResponse<VerificationCodeData>> fetchVerifyCode(@Body Map<String, String> params);

    /**
     * The login response decodes into UserInfoData, the same bean the profile calls use.
     */
    @POST("v1/user/login")
    Observable<CommonResponse<UserInfoData>> login(@Body Map<String, String> params);

    @POST("v1/user/nsetpwd")
    Observable<CommonResponse> setPassword(@Body Map<String, String> params);

    @POST("v1/user/forgetpwd")
    Observable<CommonResponse> resetPassword(@Body Map<String, String> params);

}
