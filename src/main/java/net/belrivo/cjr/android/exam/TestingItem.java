/*
 * Holds one row of the testing grid: either a header with text or an answer option, told apart by
 * itemType. TestingFragment uses 16 for the header and 17 to 19 for options.
 */
package net.belrivo.cjr.android.exam;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import net.belrivo.cjr.android.response.bean.ExamData;

public class TestingItem implements MultiItemEntity {
    private int itemType;
    private String text;
    private ExamData.QuestionInfoBean.OptionBean option;
    public TestingItem(int itemType, String text) {
        this.itemType = itemType;
        this.text = text;
    }

    public TestingItem(int itemType, ExamData.QuestionInfoBean.OptionBean option) {
        this.itemType = itemType;
        this.option = option;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getText() {
        return text;
    }

    public ExamData.QuestionInfoBean.OptionBean getOption() {
        return option;
    }

    /**
     * TestingFragment passes back the same option object after flipping isChecked, then redraws
     * the row.
     */
    public void setOption(ExamData.QuestionInfoBean.OptionBean option) {
        this.option = option;
    }
}
