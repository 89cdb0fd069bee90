/*
 * Holds one row of a multi-type evaluation result list: getItemType tells the adapter which layout
 * to use, and the row carries either result data or a text string, depending on which constructor
 * built it.
 */
package net.belrivo.cjr.android.evaluation;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.EvaluationResultData;

/**
 * 评测结果条目
 */

public class EvaluationResultItem implements MultiItemEntity {
    private int itemType;//条目类型
    private EvaluationResultData resultData;//评测结果数据
    private String text;

    @Override
    public int getItemType() {
        return itemType;
    }

    EvaluationResultItem(int itemType, EvaluationResultData resultData) {
        this.itemType = itemType;
        this.resultData = resultData;
    }

    /**
     * Rows built here have null resultData, and rows built with result data have null text.
     */
    EvaluationResultItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    String getText() {
        return text;
    }

    EvaluationResultData getResultData() {
        return resultData;
    }
}
