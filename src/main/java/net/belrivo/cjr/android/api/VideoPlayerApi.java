/*
 * Declares two Retrofit POST calls that return play URL data for a course video.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.CoursePlayerUrlData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoPlayerApi {

    /**
     * 视频播放竖屏
     */
    @POST("v1/video/playurl")
    Observable<CommonResponse<CoursePlayerUrlData>> fetchPlayUrl(@Body Map<String, String> map);

    /**
     * Uses the same request and response types as fetchPlayUrl, but posts to the horizontal-URL
     * path.
     */
    @POST("v1/video/playHorizontalUrl")
    Observable<CommonResponse<CoursePlayerUrlData>> fetchHorizontalPlayUrl(@Body Map<String, String> map);
}
