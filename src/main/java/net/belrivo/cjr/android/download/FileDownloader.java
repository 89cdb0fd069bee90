/*
 * Downloads a URL into a file with Retrofit and RxJava. The constructor builds an OkHttp client
 * with an interceptor that is given the listener. download streams the response body to disk off
 * the main thread and reports the result on the main thread, and cancel disposes the running
 * subscription. The completed, file, outputStream and disposable fields are shared by these steps,
 * so one instance follows one download at a time, and download cancels any earlier one before it
 * starts.
 */
package net.belrivo.cjr.android.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import net.ralmevio.android.utils.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 文件下载
 */
public class FileDownloader {

    /**
     * 是否下载完
     */
    private boolean completed = false;
    /**
     * 写入文件
     */
    FileOutputStream outputStream = null;
    /**
     * 下载完成后的文件路径
     */
    private File file;

    /**
     * May be null; every direct call on it in this class is guarded.
     */
    private DownloadListener listener;

    private Retrofit retrofit;

    private Disposable disposable;

    /**
     * Retrofit rejects a base URL whose path does not end in a slash. Relative URLs passed to
     * download resolve against this base, and absolute ones are used as given.
     */
    public FileDownloader(String baseUrl, DownloadListener listener) {
        this.listener = listener;
        //拦截器，可以拦截返回的inputStream
        ProgressInterceptor interceptor = new ProgressInterceptor(listener);

        // OkHttp applies the read timeout to each read, so a slow but steady stream keeps going;
        // the limit only applies when a single read stalls for 15 seconds.
        OkHttpClient client = new OkHttpClient
                .Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)//自动重连
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 下载
     */
    public void download(String url, final String dir, final String fileName) {
        // Disposes any earlier subscription and removes its partial file before the shared fields
        // are reused.
        cancel();
        if (listener != null) {
            listener.onStart();
        }
        DownloadService downloadService = retrofit.create(DownloadService.class);
        // The request runs on the io scheduler. The map runs on computation because the last
        // observeOn before it decides its thread, and the callbacks run on the main thread.
        downloadService.downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                // 结果response 换成file
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // Blocks until the whole body is on disk; an IOException thrown here
                        // reaches onFailure.
                        return writeToFile(responseBody.byteStream(), dir, fileName);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())             //数据回调在UI线程
                .subscribe(new DownloadObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so cancel can stop this download later.
                        disposable = d;
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Set before cancel runs so that cancel keeps the finished file instead of
                        // deleting it.
                        completed = true;
                        LogUtils.logInfo("warner", "=========" + "文件 下载成功" + "=========");
                        if (listener != null) {
                            listener.onDownloaded(file);
                        }
                        cancel();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        LogUtils.logInfo("warner", "=========" + "文件 下载失败！！！" + "=========");
                        if (listener != null) {
                            listener.onError(throwable);
                        }
                        // cancel deletes a partial file only when the subscription is not yet
                        // disposed, completed is false, and both file and outputStream were set.
                        cancel();
                    }
                });
    }

    /**
     * 取消
     */
    public void cancel() {
        // Any exception during cleanup is printed and swallowed, so cancel never throws to its
        // caller.
        try {
            if (disposable != null && !disposable.isDisposed()) {
                LogUtils.logInfo("warner", "==========" + "文件  结束下载" + "==========");
                disposable.dispose();
                // Only an unfinished download that has already created its file is deleted.
                if (!completed && file != null) { //未下载完成
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                            file.delete();
                            LogUtils.logInfo("warner", "===========" + "删除文件" + "=========" + file.delete());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入文件
     */
    private File writeToFile(InputStream inputStream, String dir, String fileName) throws IOException {
        // Copies the stream in chunks of 2048 bytes.
        byte[] fileReader = new byte[2048];

        try {

            File dirFile = new File(dir);
            if (!dirFile.exists())
                dirFile.mkdirs();
            file = new File(dirFile, fileName);
            // An existing file with the same name is replaced.
            if (file.exists())
                file.delete();
            outputStream = new FileOutputStream(file);

            while (true) {
                int read = inputStream.read(fileReader);
                // read returns -1 only at end of stream; a short read of fewer than 2048 bytes is
                // written as is.
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
            }
            outputStream.flush();
            //下载成功
            return file;
        } finally {
            // Runs on success and on failure, so both streams are closed before the file is
            // returned or the error propagates.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
