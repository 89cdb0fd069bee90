/*
 * One survey question: its title, answer type, option layout and CommonAnswerItem options, all
 * strings except the list. Only the title can be changed afterwards.
 */
package net.belrivo.cjr.android.response.bean;

import java.util.List;

/**
 * 问卷的一道题 (QuestionData.question). Field names are the JSON keys.
 */
public class QuestionItemBean {

    private String title;
    /**
     * 题型：1 单选 2 多选 3 判断
     */
    private String type;
    /**
     * 选项布局：1 每行一项 2、3 两列
     */
    private String op_type;
    /**
     * 选项
     */
    private List<CommonAnswerItem> op;

    public String getTitle() {
        return title;
    }

    /**
     * The sole setter, so a caller can rewrite the shown title without touching the options.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getOp_type() {
        return op_type;
    }

    public List<CommonAnswerItem> getOp() {
        return op;
    }
}
