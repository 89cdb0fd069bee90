/*
 * Reply to an evaluation submission, carrying only the returnType string.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class EvaluationSubmitData extends NoticePopContainer {

    /**
     * 返回状态
     */
    @SerializedName("returnType")
    public String returnType;
}
