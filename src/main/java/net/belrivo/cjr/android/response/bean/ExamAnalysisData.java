/*
 * Paged exam analysis: a rule text, the paging strings total, page and size, and the questions as
 * SingleExamItem entries.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ExamAnalysisData extends NoticePopContainer {
    @SerializedName("rule")
    public String rule;
    @SerializedName("total")
    public String total;
    @SerializedName("page")
    public String page;
    @SerializedName("size")
    public String size;
    @SerializedName("list")
    public List<SingleExamItem> questionList;
}
