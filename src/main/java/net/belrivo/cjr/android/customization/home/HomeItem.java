/*
 * Holds the data for one row of the home list. Each constructor fills only the payload for its
 * kind of row and leaves the rest null, so the getters for the other payloads return null. The
 * list adapter reads getItemType to pick the row layout and then calls the matching getter.
 */
package net.belrivo.cjr.android.customization.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.response.bean.BannerItem;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.views.CourseIconView;

/**
 * One row of the home list; the item type selects its layout.
 */
public class HomeItem implements MultiItemEntity {

    /**
     * Never checked against the constructor that was used, so the caller must pass a type that
     * matches the payload.
     */
    private int itemType;

    private ModelItem item;

    private List<BannerItem> bannerList;

    private ArrayList<CourseIconView.CourseIconItem> courseIconList;

    private String title;

    private List<ModelItem> modelList;

    private String rollTime;

    public HomeItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public HomeItem(int itemType, ModelItem item) {
        this.itemType = itemType;
        this.item = item;
    }

    public HomeItem(int itemType, List<BannerItem> bannerList) {
        this.itemType = itemType;
        this.bannerList = bannerList;
    }

    /**
     * Takes an ArrayList, not a List, which keeps its signature distinct from the banner
     * constructor's.
     */
    public HomeItem(int itemType, ArrayList<CourseIconView.CourseIconItem> courseIconList) {
        this.itemType = itemType;
        this.courseIconList = courseIconList;
    }

    /**
     * Carries a list of models together with rollTime, which is stored as given and not parsed
     * here.
     */
    public HomeItem(int itemType, List<ModelItem> list, String rollTime) {
        this.itemType = itemType;
        this.modelList = list;
        this.rollTime = rollTime;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public ModelItem getItem() {
        return item;
    }

    public List<BannerItem> getBannerList() {
        return bannerList;
    }

    public ArrayList<CourseIconView.CourseIconItem> getCourseIconList() {
        return courseIconList;
    }

    public List<ModelItem> getModelList() {
        return modelList;
    }

    public String getRollTime() {
        return rollTime;
    }
}
