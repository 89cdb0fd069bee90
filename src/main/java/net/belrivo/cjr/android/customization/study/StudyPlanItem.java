/*
 * Holds one row of a multi-type list: the caller chooses itemType and a constructor that fills
 * only the fields that row needs. getItemType lets a BaseQuickAdapter tell rows apart. Every field
 * a constructor does not set stays null, so the getters for other row kinds return null.
 */
package net.belrivo.cjr.android.customization.study;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import net.belrivo.cjr.android.response.bean.CommonAnswerItem;
import net.belrivo.cjr.android.response.bean.CourseItemBean;
import net.belrivo.cjr.android.response.bean.ModelItem;
import net.belrivo.cjr.android.response.bean.StudyDurationItem;
import net.belrivo.cjr.android.views.CourseIconView;

public class StudyPlanItem implements MultiItemEntity {
    private String text;
    private List<CommonAnswerItem> answerList;
    private String cover;
    private String scheme;
    private String subtitle;
    /**
     * Stored as given, with no check against any set of values.
     */
    private int itemType;
    private CourseItemBean courseItem;
    private String title;
    private ModelItem model;
    private ArrayList<CourseIconView.CourseIconItem> iconList;
    private StudyDurationItem durationItem;
    private List<ModelItem> modelList;

    /**
     * Icon-row constructor; the list is kept by reference, not copied.
     */
    public StudyPlanItem(int itemType, ArrayList<CourseIconView.CourseIconItem> iconList) {
        this.itemType = itemType;
        this.iconList = iconList;
    }

    /**
     * Fills cover, scheme, subtitle and answers; title and the rest stay null.
     */
    public StudyPlanItem(int itemType, String cover, String scheme, String subtitle, List<CommonAnswerItem> answerList) {
        this.itemType = itemType;
        this.cover = cover;
        this.scheme = scheme;
        this.subtitle = subtitle;
        this.answerList = answerList;
    }

    /**
     * With two arguments, a bare null as the second one matches this, the icon-list, the ModelItem
     * and the CourseItemBean constructors and won't compile; cast it to pick one.
     */
    public StudyPlanItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    public StudyPlanItem(int itemType, ModelItem model) {
        this.itemType = itemType;
        this.model = model;
    }

    /**
     * Both this and the (itemType, modelList, text) constructor set modelList; they differ in
     * whether durationItem or text comes with it.
     */
    public StudyPlanItem(int itemType, StudyDurationItem durationItem, List<ModelItem> modelList) {
        this.itemType = itemType;
        this.durationItem = durationItem;
        this.modelList = modelList;
    }

    public StudyPlanItem(int itemType, CourseItemBean course) {
        this.itemType = itemType;
        this.courseItem = course;
    }

    public StudyPlanItem(int itemType, List<ModelItem> modelList, String text) {
        this.itemType = itemType;
        this.modelList = modelList;
        this.text = text;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public ArrayList<CourseIconView.CourseIconItem> getIconList() {
        return iconList;
    }

    public String getCover() {
        return cover;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<CommonAnswerItem> getAnswerList() {
        return answerList;
    }

    public String getTitle() {
        return title;
    }

    public ModelItem getModel() {
        return model;
    }

    public CourseItemBean getCourseItem() {
        return courseItem;
    }

    public StudyDurationItem getDurationItem() {
        return durationItem;
    }

    public List<ModelItem> getModelList() {
        return modelList;
    }

    public String getText() {
        return text;
    }
}
