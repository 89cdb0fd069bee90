package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 问题及答案列表 Item 实体：
 */
public class CommonAnswerItem {
    /**
     * User-visible numeric flags are strings; "-1" for answer means hidden.
     */
    public CommonAnswerItem() {
    }

    @SerializedName("create_time")
    public String createTime;//创建时间
    @SerializedName("user_answer")
    public String userAnswer;//我提交的答案（1：提交了，0：未提交）
    /**
     * Primary key "optionId"; "option_id" is accepted as an alternate.
     */
    @SerializedName(alternate = "option_id", value = "optionId")
    public String optionId;//选项 id
    public String title;//标题
    public String qid;//问题 ID
    public String answer;//是否是答案（1：是答案，0：不是答案, ,-1不显示  目前是整卷展示）
    @SerializedName("selected")
    public String selected;//是考试所选题目  0 1 （仅支持整卷展示）
    public String percent; //整卷展示 正确答案百分比
    @SerializedName("option_content")
    public String optionContent;  //题目怎么写的
    public String optionName;  //选项A/A
    public String attribute;  //题目属性
    @SerializedName("option_type")
    public String optionType; //题目类型   1，2，3
    public String content; //题目内容
    public String desc; //试题解析
    /**
     * The Expose fields have no server keys and keep their defaults after parsing.
     */
    @Expose
    public boolean isShowPer = false;//是否显示正确答案百分比
    @Expose
    public boolean isChecked = false;//view选中
    /**
     * Index into the option label array, stored as a string and parsed before use.
     */
    @Expose
    public String answerOrder;//选项要生成第几个（texts[answerOrder]）
    @Expose
    public boolean isLeft = false;//是否是选择题 选项答案左侧展示
    @SerializedName("oid")
    public String oid;

}
