/*
 * Represents one row of the rank list for the multi-type adapter: a header row carries the
 * top-ranked entries as a list, an item row carries one entry, and getItemType tells the adapter
 * which layout to use.
 */
package net.belrivo.cjr.android.customization.study.rank;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.rank.RankItemBean;

public class RankItemEntity implements MultiItemEntity {
    public static int TYPE_HEADER=1;
    public static int TYPE_ITEM=2;
    /**
     * Only the field that matches the constructor used is set; the other stays null.
     */
    private int itemType;
    private List<RankItemBean> topItems;
    private RankItemBean rankItem;

    public RankItemEntity(int type, List<RankItemBean> topItems) {
        this.itemType=type;
        this.topItems=topItems;
    }

    public RankItemEntity(int type, RankItemBean rankItem) {
        this.itemType=type;
        this.rankItem=rankItem;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<RankItemBean> getTopItems() {
        return topItems;
    }

    public RankItemBean getRankItem() {
        return rankItem;
    }
}
