/*
 * Wraps one row of the class detail list: itemType picks the layout, and only one payload field is
 * set, chosen by the constructor used. The other payload getters return null, so readers must take
 * the payload that matches the type.
 */
package net.belrivo.cjr.android.project.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.project.ClassDetailBasicBean;
import net.belrivo.cjr.android.response.bean.project.ClassDetailModel;
import net.belrivo.cjr.android.response.bean.project.ClassSignUpDetailModel;

/**
 * 班级详情adapter item说明
 */
public class ClassDetailItem implements MultiItemEntity {
    private int itemType;
    private ClassDetailModel detailModel;
    private ClassSignUpDetailModel signUpModel;
    private ClassDetailBasicBean basicBean;
    private String text;

    public ClassDetailItem(int itemType, ClassDetailBasicBean basicBean) {
        this.itemType = itemType;
        this.basicBean = basicBean;
    }

    public ClassDetailItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    /**
     * This constructor serves both label and timetable rows, and the String one serves both notice
     * and cycle rows; the type number tells them apart.
     */
    public ClassDetailItem(int itemType, ClassDetailModel detailModel) {
        this.itemType = itemType;
        this.detailModel = detailModel;
    }

    public ClassDetailItem(int itemType, ClassSignUpDetailModel detailModel) {
        this.itemType = itemType;
        this.signUpModel = detailModel;
    }

    public ClassSignUpDetailModel getSignUpModel() {
        return signUpModel;
    }

    public ClassDetailBasicBean getBasicBean() {
        return basicBean;
    }

    public String getText() {
        return text;
    }

    public ClassDetailModel getDetailModel() {
        return detailModel;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
