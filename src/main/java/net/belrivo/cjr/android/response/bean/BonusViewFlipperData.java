/*
 * Reply for a scrolling bonus banner: enable flag, limit, share data and name-plus-bonus entries.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class BonusViewFlipperData extends NoticePopContainer {
    public String cateEnable;
    public String limit;
    public ShareItem share;
    public List<ListBean> list;

    public static class ListBean {
        public String name;
        public String bonus;
    }
}
