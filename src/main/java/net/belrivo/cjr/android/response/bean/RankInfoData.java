/*
 * Holds ranking data: a single user_ranking object, and a ranking list whose entries each nest a
 * user's basic info under user_info.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class RankInfoData extends NoticePopContainer {

    public UserRankingBean user_ranking;
    public List<RankingBean> ranking;

    public static class UserRankingBean {
        public String duration;
        public String ranking;
        public String degrees;
        public String job;
        public String area;
    }

    public static class RankingBean {
        public String uid;
        public String duration;
        public UserInfoBean user_info;

        /**
         * uid appears here and also one level up on RankingBean.
         */
        public static class UserInfoBean {
            public String uid;
            public String nickname;
            public String avatar;
            public String signature;
        }
    }

}
