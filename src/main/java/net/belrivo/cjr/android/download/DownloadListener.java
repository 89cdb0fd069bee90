package net.belrivo.cjr.android.download;

import java.io.File;

/**
 * 下载监听回调
 */
public interface DownloadListener {

    /**
     * 进度回调
     *
     * @param progress 进度
     */
    void onProgress(int progress);

    /**
     * 下载完成
     *
     * @param file 文件
     */
    void onDownloaded(File file);

    /**
     * 下载失败
     */
    void onError(Throwable e);

    /**
     * 开始下载
     */
    void onStart();

}
