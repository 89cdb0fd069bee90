/*
 * Pairs a CommonAnswerItem with the row type that getItemType hands to a multi-type list adapter
 * to choose the row's layout.
 */
package net.belrivo.cjr.android.discover.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.CommonAnswerItem;

public class CommonAnswerEntity implements MultiItemEntity {

    private int type;
    private CommonAnswerItem answerItem;

    public CommonAnswerEntity(int type, CommonAnswerItem answerItem) {
        this.type = type;
        this.answerItem = answerItem;
    }

    @Override
    public int getItemType() {
        return type;
    }


    public CommonAnswerItem getAnswerItem() {
        return answerItem;
    }
}
