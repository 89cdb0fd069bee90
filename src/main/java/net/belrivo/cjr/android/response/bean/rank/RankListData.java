/*
 * Holds a ranking response: the user row under user_ranking, the full list under ranking, and an
 * is_hit string.
 */
package net.belrivo.cjr.android.response.bean.rank;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class RankListData extends NoticePopContainer {

    /** 用户排名 **/
    @SerializedName("user_ranking")
    public RankItemBean userRanking;

    @SerializedName("ranking")
    public List<RankItemBean> rankingList;

    @SerializedName("is_hit")
    public String isHit;
}
