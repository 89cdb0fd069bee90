package net.belrivo.cjr.android.download;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 下载 接口
 */
public interface DownloadService {

    /**
     * 下载文件
     *
     * @param url 文件路径
     *
     * @return Observable
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);
}
