/*
 * Reply with a qqNum string and a list of entries, each holding an avatar, name and bonus amount.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class BonusListData extends NoticePopContainer {
    public String qqNum;

    public List<ListBean> list;

    public static class ListBean {
        public String avatar;
        public String bonus;
        public String name;
    }
}
