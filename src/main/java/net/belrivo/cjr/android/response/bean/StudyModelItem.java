/*
 * One entry of the study screen's module list: a name, type and progress string plus nested blocks
 * for a report summary, annual report, sub-module list, last and current course, daily question
 * and study durations. Any block absent from the JSON stays null, so readers must check each one
 * before use.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.response.bean.plan.ReportResult;

/**
 * Each element of StudyNewData.studyDataList is one of these.
 */
public class StudyModelItem {

    /**
     * 模块名称
     */
    @SerializedName(value = "model_name")
    public String modelName;

    /**
     * 模块类型
     */
    @SerializedName(value = "model_type")
    public String modelType;

    /**
     * 完成比例
     */
    @SerializedName(value = "proc")
    public String planProgress;

    /**
     * 报告摘要
     */
    @SerializedName(value = "result_view")
    public ReportResult reportResult;

    /**
     * 年度报告
     */
    @SerializedName(value = "annual")
    public AnnualReport annualReport;

    /**
     * 模块列表
     */
    @SerializedName(value = "model_list")
    public List<ModelItem> modelList;

    /**
     * 上次在线学习
     */
    @SerializedName(value = "last_learn")
    public CourseItemBean lastLearnCourse;

    /**
     * 在线研修列表(课程列表)
     */
    @SerializedName(value = "course_learn")
    public CourseItemBean courseLearnInfo;

    /**
     * 每日一答
     */
    @SerializedName(value = "survey")
    public DailyQAModel dailyQA;

    /**
     * 学习时长
     */
    @SerializedName(value = "study")
    public StudyDurationItem durationItem;
}
