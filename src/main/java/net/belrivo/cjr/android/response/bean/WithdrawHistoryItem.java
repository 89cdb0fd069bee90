/*
 * One withdrawal row; type is read from withdraw_title and time from create_time, and status
 * arrives both as a code and as display text.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

public class WithdrawHistoryItem {

    @SerializedName("withdraw_title")
    public String type;
    @SerializedName("withdraw_money")
    public String money;
    @SerializedName("status")
    public String status; //状态数字

    @SerializedName("status_name")
    public String statusName; //状态文字
    @SerializedName("create_time")
    public String time;
}
