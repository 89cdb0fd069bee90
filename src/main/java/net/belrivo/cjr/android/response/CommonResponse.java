/*
 * Generic envelope Gson fills from each API reply. T is the payload type chosen by the Retrofit
 * method signature, for example CommonResponse<ExamInfoData>.
 */
package net.belrivo.cjr.android.response;

import com.google.gson.annotations.SerializedName;

/**
 * 接口统一返回结构: {"code": 200, "msg": "...", "data": {...}}
 * <p>
 * code and msg come from BaseResponse. Only SUCCESS_CODE counts as success; any other code is a
 * server error that RxTransformers turns into an ApiException carrying code and msg. data is the
 * payload typed by T, and stays null when the server sends none (raw CommonResponse callers only
 * read code and msg).
 */
public class CommonResponse<T> extends BaseResponse {

    /**
     * 成功状态码
     */
    public static final int SUCCESS_CODE = 200;

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    /**
     * Exact comparison, so any code other than 200 counts as failure.
     */
    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
