/*
 * Wraps an OkHttp ResponseBody so that reading its bytes also reports download progress. Content
 * type and length pass through to the wrapped body. source() returns a buffered source, built
 * once, over a forwarding source that counts bytes read. Each read that returns data turns the
 * running total into a percentage of contentLength and hands it to a ProgressNotifier, which
 * forwards it to the listener on the main thread.
 */
package net.belrivo.cjr.android.download;

import java.io.IOException;

import net.ralmevio.android.utils.LogUtils;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 自定义ResponseBody
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * 实际的待包装响应体
     */
    private ResponseBody body;
    /**
     * 下载用监听回调
     */
    private DownloadListener listener;
    /**
     * 进度通知
     */
    private ProgressNotifier progressNotifier = new ProgressNotifier();
    /**
     * BufferedSource
     */
    private BufferedSource bufferedSource;

    ProgressResponseBody(ResponseBody body, DownloadListener listener) {
        this.body = body;
        this.listener = listener;
        // The handler is created here, before any read, so notifyProgress can post from the
        // reading thread.
        progressNotifier.initHandler(listener);
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return body.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Cached so repeated source() calls share one counting source and one running total;
        // building a new wrapper each time would restart the count.
        if (bufferedSource == null) {
            //包装完成的OutSource
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装source，读取时统计进度
     *
     * @param source 原始source
     * @return source
     */
    private Source wrapSource(Source source) {
        //修改source
        return new ForwardingSource(source) {
            //当前总共下载的字节数
            long totalBytes = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long downBytes = super.read(sink, byteCount);
                //增加当前下载的字节数
                totalBytes += (downBytes != -1 ? downBytes : 0);
                LogUtils.logInfo("download", "read: " + (int) (100 * totalBytes / body.contentLength()));

                // read()在子线程中执行，进度由ProgressNotifier切换到UI线程回调
                if (listener != null && downBytes != -1) {

                    // Multiplies before dividing so integer division does not round early. For
                    // example, with 1000 of 4000 bytes read, 100*1000/4000 gives 25. The call is
                    // skipped at end of stream or when there is no listener.
                    progressNotifier.notifyProgress((int) (100 * totalBytes / body.contentLength()));
                }
                //返回实际读取的字节数
                return downBytes;
            }
        };

    }
}
