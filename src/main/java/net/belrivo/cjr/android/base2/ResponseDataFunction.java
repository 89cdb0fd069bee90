/*
 * A Function for map inside zip: checkResponse turns a failure code into ApiException, and empty
 * data becomes a PARSE_ERROR instead of a null item, which RxJava does not allow.
 */
package net.belrivo.cjr.android.base2;

import io.reactivex.functions.Function;

import net.belrivo.cjr.android.response.CommonResponse;

/**
 * 取出返回数据: maps a response to its data, for streams that are combined (zip) before they reach
 * an observer. A failure code throws ApiException(code, msg), which ends the combined stream in
 * BaseObserver.handleError. The data must be present, since a stream item can't be null.
 */
public class ResponseDataFunction<T> implements Function<CommonResponse<T>, T> {

    @Override
    public T apply(CommonResponse<T> response) throws Exception {
        RxTransformers.checkResponse(response);
        if (response.data == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据为空");
        }
        return response.data;
    }
}
