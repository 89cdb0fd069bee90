/*
 * Popup notice attached to replies; unlike BaseResponse, its code is a string.
 */
package net.belrivo.cjr.android.response;

import com.google.gson.annotations.SerializedName;

public class TaskNoticePop {
    @SerializedName("code")
    public String code;
    @SerializedName("msg")
    public String msg;
}
