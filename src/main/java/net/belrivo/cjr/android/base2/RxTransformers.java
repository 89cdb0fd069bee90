/*
 * Reusable ObservableTransformers that subscribe requests on the io scheduler, check the
 * CommonResponse envelope through checkResponse, and deliver results on the main thread. An
 * ApiException thrown inside flatMap or map ends the stream through onError, so it reaches
 * BaseObserver.onError. checkResponse is package-private and is also used by ResponseDataFunction.
 */
package net.belrivo.cjr.android.base2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import net.belrivo.cjr.android.response.CommonResponse;

/**
 * 请求线程切换与结果校验
 * <p>
 * Each transformer subscribes upstream on the io scheduler and delivers on the main thread.
 * <ul>
 * <li>{@link #unwrapTransformer()} / {@link #applyData()}: CommonResponse&lt;T&gt; in, its data
 * out. A failure code becomes ApiException(code, msg). A success without data emits nothing and
 * completes, and BaseObserver then calls onSuccess with null.</li>
 * <li>{@link #checkTransformer()} / {@link #applyCommon()}: the item passes through unchanged;
 * when it is a CommonResponse its code is checked the same way. Used where the caller wants the
 * whole response (msg) or has already combined the data (zip with ResponseDataFunction).</li>
 * </ul>
 */
public class RxTransformers {

    private RxTransformers() {
    }

    /**
     * 解包: CommonResponse&lt;T&gt; -&gt; T
     */
    public static <T> ObservableTransformer<CommonResponse<T>, T> unwrapTransformer() {
        return new ObservableTransformer<CommonResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<CommonResponse<T>> upstream) {
                // In RxJava the subscribeOn closest to the source wins, so a subscribeOn the
                // caller put earlier in the chain takes precedence over this one.
                return upstream.subscribeOn(Schedulers.io())
                        .flatMap(new Function<CommonResponse<T>, ObservableSource<T>>() {
                            @Override
                            public ObservableSource<T> apply(CommonResponse<T> response) throws Exception {
                                // A throw here ends the stream with onError, carrying the server's
                                // code.
                                checkResponse(response);
                                if (response.data == null) {
                                    // RxJava forbids null items, so missing data completes the
                                    // stream empty; BaseObserver sees onComplete without onNext.
                                    return Observable.empty();
                                }
                                return Observable.just(response.data);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 校验: the item is passed on as it is, after a CommonResponse's code is checked
     */
    public static <T> ObservableTransformer<T, T> checkTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .map(new Function<T, T>() {
                            @Override
                            public T apply(T item) throws Exception {
                                // T is erased, so the type is tested at run time; a
                                // non-CommonResponse item, such as a zip result, passes unchecked.
                                if (item instanceof CommonResponse) {
                                    checkResponse((CommonResponse<?>) item);
                                }
                                return item;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same as checkTransformer.
     */
    public static <T> ObservableTransformer<T, T> applyCommon() {
        return checkTransformer();
    }

    /**
     * Same as unwrapTransformer.
     */
    public static <T> ObservableTransformer<CommonResponse<T>, T> applyData() {
        return unwrapTransformer();
    }

    /**
     * Throws ApiException(code, msg) unless the response has the success code.
     */
    static void checkResponse(CommonResponse<?> response) {
        // A null response becomes a parse error rather than a NullPointerException.
        if (response == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
        }
        if (!response.isSuccess()) {
            // The server's code and msg pass on unchanged; 20001, for example, becomes a user
            // status error in BaseObserver.
            throw new ApiException(response.code, response.msg);
        }
    }
}
