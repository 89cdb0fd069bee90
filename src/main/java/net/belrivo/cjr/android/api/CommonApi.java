/*
 * Declares Retrofit POST calls for app-wide data such as popups, version settings, push
 * registration and login checks, each returning an RxJava Observable of a CommonResponse envelope.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.AdData;
import net.belrivo.cjr.android.response.bean.ChangeChengNotifyData;
import net.belrivo.cjr.android.response.bean.ConfigsData;
import net.belrivo.cjr.android.response.bean.EnterpriseData;
import net.belrivo.cjr.android.response.bean.UserInfoData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime, and relative paths such as
 * v1/common/getAdvertPopup are resolved against the base URL of the Retrofit instance that creates
 * it.
 */
public interface CommonApi {

    /**
     * 弹屏弹窗
     */
    @POST("v1/common/getAdvertPopup")
    Observable<CommonResponse<AdData>> fetchAdvertPopup();

    /**
     * 获取课程弹屏数据
     */
    @POST("v1/common/getCoursePopup")
    Observable<CommonResponse<ChangeChengNotifyData>> fetchCoursePopup();

    /**
     * 设置邮箱
     */
    @POST("v1/user/setEmail")
    Observable<CommonResponse> setEmail(@Body Map<String, String> map);


    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment in the base URL.
     */
    @POST("/v1/common/pushRegister")
    Observable<CommonResponse> registerPushPath(@Body Map<String, String> map);

    /**
     * Takes no parameters, so the POST carries no request body.
     */
    @POST("v1/user/flowerReport")
    Observable<CommonResponse> reportFlowerStatus();

    @POST("v1/user/personalUserInfo")
    Observable<CommonResponse<UserInfoData>> fetchPersonalUserInfo(@Body Map<String, String> map);

    /**
     * 版本配置
     */
    @POST("v1/common/versionConfigs")
    Observable<CommonResponse<ConfigsData>> fetchVersionConfigs(@Body Map<String, String> map);

    /**
     * 校验登录信息
     */
    @POST("v1/user/checkLogin")
    Observable<CommonResponse<EnterpriseData>> checkLogin(@Body Map<String, String> map);


}
