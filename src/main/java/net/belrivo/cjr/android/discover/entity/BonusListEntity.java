/*
 * Wraps one row of a multi-type list. The type passed at construction is what getItemType reports.
 * Each constructor fills just one payload (a list bean, view-flipper data or text) and leaves the
 * other two null.
 */
package net.belrivo.cjr.android.discover.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.BonusListData;
import net.belrivo.cjr.android.response.bean.BonusViewFlipperData;

public class BonusListEntity implements MultiItemEntity {

    private int type;
    private BonusListData.ListBean listBean;
    private BonusViewFlipperData flipperData;
    private String text;

    public BonusListEntity(int type, BonusListData.ListBean listBean) {
        this.type = type;
        this.listBean = listBean;
    }

    public BonusListEntity(int type, BonusViewFlipperData flipperData) {
        this.type = type;
        this.flipperData = flipperData;
    }

    public BonusListEntity(int type, String text) {
        this.type = type;
        this.text = text;
    }

    /**
     * The type is not checked against the payload, so callers must use the getter that matches the
     * type they built with.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public BonusListData.ListBean getListBean() {
        return listBean;
    }

    public BonusViewFlipperData getFlipperData() {
        return flipperData;
    }

    public String getText() {
        return text;
    }
}
