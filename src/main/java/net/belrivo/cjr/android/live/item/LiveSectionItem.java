/*
 * Row model for a sectioned live list, with three shapes: banners, a title or a single live. Each
 * constructor sets the type and exactly one payload, so the getters for the other two payloads
 * return null for that row.
 */
package net.belrivo.cjr.android.live.item;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;

public class LiveSectionItem implements MultiItemEntity {
    /**
     * Chosen by the caller; nothing here checks that the type matches the payload passed in.
     */
    private int itemType;

    private LiveItemBean liveItem;
    private String title;
    private List<BannerItem> banners;

    @Override
    public int getItemType() {
        return itemType;
    }

    public LiveSectionItem(int type, List<BannerItem> banners) {
        this.itemType = type;
        this.banners = banners;
    }

    public LiveSectionItem(int type, String title) {
        this.itemType = type;
        this.title = title;
    }

    public LiveSectionItem(int type, LiveItemBean itemBean) {
        this.itemType = type;
        this.liveItem = itemBean;
    }

    public LiveItemBean getLiveItem() {
        return liveItem;
    }

    public String getTitle() {
        return title;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }
}
