/*
 * Reply listing bonus tags, each an id paired with its display name, both kept as strings.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class BonusTagListData extends NoticePopContainer {
    public List<ListBean> list;

    public static class ListBean {
        public String tagId;
        public String tagName;
    }
}
