/*
 * Holds one row of the study report list: a type tag plus only the data that row kind needs.
 * StudyReportFragment picks both the type and the matching constructor, such as a title for
 * TYPE_HEADER or a cover and scheme for TYPE_COVER. Every other field stays null.
 */
package net.belrivo.cjr.android.customization.study;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.StudyDurationItem;
import net.belrivo.cjr.android.response.bean.plan.ReportResult;

public class StudyReportItem implements MultiItemEntity {
    /**
     * Row kinds 0 to 4; getItemType returns the value given at construction, and onItemClick
     * compares it against TYPE_COVER, so the values must stay distinct.
     */
    public static int TYPE_HEADER = 0;
    public static int TYPE_DURATION = 1;
    public static int TYPE_CURVE = 2;
    public static int TYPE_RESULT = 3;
    public static int TYPE_COVER = 4;
    private int itemType;
    private String title;
    private String cover;
    private String scheme;
    private StudyDurationItem durationItem;
    private List<ModelItem> modelList;
    private ReportResult reportResult;

    public StudyReportItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    /**
     * The only constructor that sets scheme, which onItemClick reads for cover rows.
     */
    public StudyReportItem(int itemType,String cover,String scheme) {
        this.itemType = itemType;
        this.cover = cover;
        this.scheme = scheme;
    }

    public StudyReportItem(int itemType, StudyDurationItem durationItem) {
        this.itemType = itemType;
        this.durationItem = durationItem;
    }

    /**
     * Keeps the caller's list as is without copying, so later changes to it show up in the row.
     */
    public StudyReportItem(int itemType, List<ModelItem> modelList) {
        this.itemType = itemType;
        this.modelList = modelList;
    }

    public StudyReportItem(int itemType, ReportResult reportResult) {
        this.itemType = itemType;
        this.reportResult = reportResult;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getScheme() {
        return scheme;
    }

    public StudyDurationItem getDurationItem() {
        return durationItem;
    }

    public List<ModelItem> getModelList() {
        return modelList;
    }

    public ReportResult getReportResult() {
        return reportResult;
    }
}
