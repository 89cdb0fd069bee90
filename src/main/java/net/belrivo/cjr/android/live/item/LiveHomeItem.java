/*
 * Row model shared by LiveHomeAdapter and its horizontal live strip. itemType picks the layout,
 * and each row reads only the fields for its type: banners for type 1, lives and totalCount for
 * type 3, the FragmentManager and expanded flag for type 4, and liveItem for type 5.
 */
package net.belrivo.cjr.android.live.item;

import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.live.LiveItemBean;

public class LiveHomeItem implements MultiItemEntity {
    private int itemType;

    private FragmentManager fragmentManager;
    private List<BannerItem> banners;
    private List<LiveItemBean> lives;
    private String totalCount;
    private boolean expanded;
    private LiveItemBean liveItem;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Used for rows without a payload, such as the type 6 entry; every other field stays null or
     * false.
     */
    public LiveHomeItem(int type) {
        this.itemType = type;
    }

    /**
     * Strip rows of type 5 carry the live they open.
     */
    public LiveHomeItem(int type, LiveItemBean itemBean) {
        this.itemType = type;
        this.liveItem = itemBean;
    }

    public LiveItemBean getLiveItem() {
        return liveItem;
    }

    public List<BannerItem> getBanners() {
        return banners;
    }

    public List<LiveItemBean> getLives() {
        return lives;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public boolean isExpanded() {
        return expanded;
    }
}
