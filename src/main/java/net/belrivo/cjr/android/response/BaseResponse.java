/*
 * Shared reply envelope: numeric code, message and an optional task notice popup.
 */
package net.belrivo.cjr.android.response;

public class BaseResponse {
    public int code;
    public String msg;
    public TaskNoticePop taskNoticePop;

}
