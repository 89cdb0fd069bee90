/*
 * Declares the Retrofit POST calls to follow or unfollow a user and to page through follow and fan
 * lists.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.FollowFansData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Follow and unfollow return the raw envelope, while both list calls decode into the same
 * FollowFansData bean.
 */
public interface FollowApi {

    /*
     * 关注
     * */
    @POST("v1/attention/follow")
    Observable<CommonResponse> followUser(@Body Map<String, String> map);

    /*
     * 取消关注
     * */
    @POST("v1/attention/unfollow")
    Observable<CommonResponse> unfollowUser(@Body Map<String, String> map);

    /**
     * 关注列表
     */
    @POST("v1/attention/followList")
    Observable<CommonResponse<FollowFansData>> fetchFollowList(@Body Map<String, String> map);

    /**
     * 粉丝列表
     */
    @POST("v1/attention/fanList")
    Observable<CommonResponse<FollowFansData>> fetchFanList(@Body Map<String, String> map);
}
