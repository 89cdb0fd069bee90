/*
 * Gives every request failure a numeric code and a message to show. from() sorts any throwable
 * into order: an existing ApiException passes through unchanged, then Retrofit HTTP errors, JSON
 * parse errors and I/O errors, with anything else as unknown. Each local case has its own fixed
 * message. isUserStatusError picks out the 2xxxx range that BaseObserver sends to the status
 * listener.
 */
package net.belrivo.cjr.android.base2;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 接口异常: the server's status code and message, or a local code for a failure that never got a
 * server answer.
 * <p>
 * Server codes are the envelope's code (for example 10101, 30001 or a 2xxxx user status code).
 * The local codes are negative so that they never collide with a server code.
 */
public class ApiException extends RuntimeException {

    /**
     * 网络连接失败 (no connection, timeout, connection refused)
     */
    public static final int NETWORK_ERROR = -1;
    /**
     * 服务器返回了非 2xx 的 HTTP 状态
     */
    public static final int HTTP_ERROR = -2;
    /**
     * 返回数据无法解析
     */
    public static final int PARSE_ERROR = -3;
    /**
     * 其他错误
     */
    public static final int UNKNOWN_ERROR = -4;

    /**
     * Either the server envelope's code or one of the negative local codes above.
     */
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 用户状态异常 (token invalid, logged in elsewhere, account disabled...): the 2xxxx range.
     * BaseActivity's status listener shows these in a dialog; 20004 only closes it, every other
     * code logs the user out.
     */
    public boolean isUserStatusError() {
        // Half-open range: 20000 through 29999; 30001 is outside it.
        return code >= 20000 && code < 30000;
    }

    /**
     * Wraps any failure of a request stream; an ApiException is returned as it is.
     */
    public static ApiException from(Throwable e) {
        // Checked first, so a code thrown by checkResponse inside a stream keeps the server's code
        // and msg.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // The HTTP status goes only into the message; a 500 gives code HTTP_ERROR and
            // "服务器异常(500)".
            int httpCode = ((HttpException) e).code();
            return new ApiException(HTTP_ERROR, "服务器异常(" + httpCode + ")", e);
        }
        // Tested before IOException because Gson's MalformedJsonException is an IOException;
        // otherwise bad JSON would be reported as a network failure.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException
                || e instanceof JSONException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", e);
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", e);
        }
        // Each wrapper keeps the original throwable as its cause, so the log keeps the real stack.
        return new ApiException(UNKNOWN_ERROR, "未知错误", e);
    }
}
