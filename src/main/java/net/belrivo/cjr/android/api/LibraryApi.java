/*
 * Declares the Retrofit POST calls for the resource library: first- and second-level category
 * lists, a resource list, and detail and report calls whose URL the caller supplies.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import io.reactivex.Observable;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.LibraryDetailData;
import net.belrivo.cjr.android.response.bean.LibraryListData;
import net.belrivo.cjr.android.response.bean.PrimaryKindModel;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface LibraryApi {

    /**
     * 一级资源列表
     */
    @POST("v1/resources/primaryList")
    Observable<CommonResponse<PrimaryKindModel>> fetchPrimaryResources();

    /**
     * 二级资源列表
     */
    @POST("v1/resources/subordinateList")
    Observable<CommonResponse<PrimaryKindModel>> fetchSubordinateResources(@Body Map<String, String> map);

    /**
     * 资源列表
     */
    @POST("v1/resources/resourcesList")
    Observable<CommonResponse<LibraryListData>> fetchResourcesList(@Body Map<String, String> map);

    /**
     * 资源库详情
     */
    @POST
    Observable<CommonResponse<LibraryDetailData>> fetchLibraryDetail(@Url String url, @Body Map<String, String> map);

    /**
     * 资源库上报
     */
    @POST
    Observable<CommonResponse> reportLibraryByUrl(@Url String url, @Body Map<String, String> map);
}
