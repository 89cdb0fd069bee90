/*
 * Holds one row of a bonus question list: a row type with optional text or an answer option, plus
 * a selection flag. The flag starts false and changes only through setSelected.
 */
package net.belrivo.cjr.android.discover.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.BonusQuestionData;

public class BonusQuestionEntity implements MultiItemEntity {
    private int type;

    private String text;
    private BonusQuestionData.OptionsBean option;
    private boolean selected = false;

    /**
     * Type-only rows carry neither text nor option, so both getters return null for them.
     */
    public BonusQuestionEntity(int type) {
        this.type = type;
    }

    public BonusQuestionEntity(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public BonusQuestionEntity(int type, BonusQuestionData.OptionsBean option) {
        this.type = type;
        this.option = option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public BonusQuestionData.OptionsBean getOption() {
        return option;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
