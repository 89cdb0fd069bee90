/*
 * Declares the certificate list call; certificate detail is in ApiService.
 */
package net.belrivo.cjr.android.api;

import java.util.Map;

import net.belrivo.cjr.android.response.CommonResponse;
import net.belrivo.cjr.android.response.bean.certificate.CertificateListData;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 *  证书
 */
public interface CertificateApi {

    /**
     * The body map chooses which certificates are listed.
     */
    @POST("v1/certificate/list")
    io.reactivex.Observable<CommonResponse<CertificateListData>> getCertificateList(@Body Map<String, String> paramMap);
}
