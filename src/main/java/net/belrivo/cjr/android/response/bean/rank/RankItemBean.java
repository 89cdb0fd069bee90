/*
 * Maps one ranking row: rank and duration by field name, and is_myself and user_info through
 * annotations, with isMyself kept as a string.
 */
package net.belrivo.cjr.android.response.bean.rank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.response.bean.UserInfoItem;

public class RankItemBean {

    /** 排名 **/
    public String rank;

    /** 时长 **/
    public String duration;

    @SerializedName("is_myself")
    public String isMyself;

    @SerializedName("user_info")
    public UserInfoItem userInfo;

    /**
     * Expose only takes effect when Gson is built to require it; otherwise isHit maps by its field
     * name, like rank.
     */
    @Expose
    public String isHit;

}
