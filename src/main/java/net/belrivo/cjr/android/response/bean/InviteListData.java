/*
 * Holds a paged invite list: two totals plus one entry per invited user. No field is renamed, so
 * each JSON key must equal its field name exactly.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class InviteListData extends NoticePopContainer {
    public String peopleTotal;
    public String integralTotal;
    public List<InviteListBean> list;

    public class InviteListBean{
        public String uid;
        public String nickname;
        public String avatar;
        public String createTime;
        public String integral;
    }
}
