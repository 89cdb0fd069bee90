/*
 * Describes one course entry that many course replies share, so several fields accept more than
 * one JSON key through alternate names. Fields marked Expose hold client-side state next to the
 * server values. The class is Parcelable: the Parcel constructor and writeToParcel move 44 fields
 * in one fixed order, with booleans packed as single bytes. isComplete is outside that layout.
 */
package net.belrivo.cjr.android.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseItemBean implements Parcelable {
    /**
     * Not written to or read from the parcel, so a copy rebuilt from a Parcel has it null.
     */
    public String isComplete;


    /**
     * Leaves every field null or false; Gson uses a no-arg constructor like this when one exists.
     */
    public CourseItemBean() {
    }

    /**
     * courseId is the key used when writing; course_id is also accepted on read.
     */
    @SerializedName(alternate = "course_id", value = "courseId")
    public String courseId;//课程id（云课堂id）
    /**
     * Takes listImgUrl or cover, so either key ends up in the cover field.
     */
    @SerializedName(alternate = "cover", value = "listImgUrl")
    public String cover;//封面图/列表图片地址
    @SerializedName("url")
    public String url;//限免课程封面图
    @SerializedName("type")
    public String type;//类型
    @SerializedName("sort")
    public String sort;//排序序号
    @SerializedName("vid")
    public String vid;//视频id
    @SerializedName("vtime")
    public String vTime;//视频时长
    /**
     * Accepts courseName, course_name or title; if a reply carries more than one, the value read
     * last wins.
     */
    @SerializedName(alternate = {"course_name", "title"}, value = "courseName")
    public String courseName;//列表页标题/课程名称
    @SerializedName("teacherName")
    public String teacherName;//讲师名称
    @SerializedName("shortDesc")
    public String shortDesc;//简短描述
    @SerializedName("width")
    public String width;//图片实体宽度
    @SerializedName("height")
    public String height;//图片实体高度
    @SerializedName("duration")
    public String duration;//时长
    /**
     * Both flags travel in the parcel as one byte each, right after duration.
     */
    @Expose
    public boolean isCache;//缓存进度是否显示
    @Expose
    public boolean isLeft;
    @SerializedName("columnId")
    public String columnId;//集合课id
    @SerializedName("columnType")
    public String columnType;//各类型课程播放接口
    @SerializedName("playurl")
    public String playUrl;//收藏播放地址


    /**
     * The JSON keys item_id and icon land in iconId and iconUrl.
     */
    @SerializedName("item_id")
    public String iconId;//素材id
    @SerializedName("icon")
    public String iconUrl;//素材图标URl

    /**
     * Reads scheduleNum or signUpNum; the field name studyNum matches neither key.
     */
    @SerializedName(alternate = "signUpNum", value = "scheduleNum")
    public String studyNum;//课程报名人数

    @Expose
    public String courseType;//根据登陆状态一键登录/立即购买
    @SerializedName("renewStatus")
    public String renewStatus;//限免课程
    @SerializedName("teacher")
    public String teacher;//讲师名称
    @SerializedName("visitors")
    public String visitors;
    @SerializedName("scheme")
    public String scheme;//跳转链接
    @SerializedName("attachmentNum")
    public String attachmentNum;//课件附件数量

    @SerializedName("section_num")
    public String sectionNum;//当前以第几节学习的
    /**
     * Reads isFinish or is_finish; per its comment, a string value of 0 means unfinished and any
     * other value finished.
     */
    @SerializedName(alternate = "is_finish", value = "isFinish")
    public String isFinish;//学习盒子的完结状态 0未完结 其他完结状态
    @SerializedName("section_id")
    public String sectionId;//职前班完结课程的节ID
    @SerializedName("learning_duration")
    public String learningDuration;//学习时长
    @SerializedName("learning_count")
    public String learningCount;//课程节数
    @SerializedName("learning_percent")
    public String learningPercent;//课程进度百分比
    @SerializedName("course_rule")
    public String courseRule;//课程规则描述
    @SerializedName("processRate")
    public String processRate;
    @SerializedName("scheduleId")
    public String scheduleId;
    @SerializedName("currentChapterId")
    public String currentChapterId;//当前章id
    @SerializedName("currentSectionId")
    public String currentSectionId;//当前节id
    @SerializedName("courseNew")
    public String courseNew;//是否最新课程

    @SerializedName("isRequired")
    public String isRequired;//最新课件 是否必修 0:否，1:是
    @SerializedName("projectId")
    public String projectId;//项目id
    @SerializedName("projectName")
    public String projectName;//项目名称
    @SerializedName("statusName")
    public String statusName;//课件状态名称： 正在进行/已结束/待开课
    @SerializedName("isNew")
    public String isNew;
    /**
     * The annotation and its trailing comment sit on this line but apply to certificateStatus
     * below.
     */
    @SerializedName("certificateStatus")//状态 1.启用 2.停用 3.升为必选
    public String certificateStatus;

    /**
     * Parcel data is positional, so these reads must follow writeToParcel step for step; reading
     * isLeft before isCache, for example, would swap the two flags, and one extra read shifts
     * every later field.
     */
    protected CourseItemBean(Parcel in) {
        courseId = in.readString();
        cover = in.readString();
        url = in.readString();
        type = in.readString();
        sort = in.readString();
        vid = in.readString();
        vTime = in.readString();
        courseName = in.readString();
        teacherName = in.readString();
        shortDesc = in.readString();
        width = in.readString();
        height = in.readString();
        duration = in.readString();
        // Any nonzero byte reads back as true.
        isCache = in.readByte() != 0;
        isLeft = in.readByte() != 0;
        columnId = in.readString();
        columnType = in.readString();
        playUrl = in.readString();
        iconId = in.readString();
        iconUrl = in.readString();
        studyNum = in.readString();
        courseType = in.readString();
        renewStatus = in.readString();
        teacher = in.readString();
        visitors = in.readString();
        scheme = in.readString();
        sectionNum = in.readString();
        isFinish = in.readString();
        sectionId = in.readString();
        learningDuration = in.readString();
        learningCount = in.readString();
        learningPercent = in.readString();
        courseRule = in.readString();
        processRate = in.readString();
        scheduleId = in.readString();
        currentChapterId = in.readString();
        currentSectionId = in.readString();
        courseNew = in.readString();
        isRequired = in.readString();
        projectId = in.readString();
        projectName = in.readString();
        statusName = in.readString();
        isNew = in.readString();
        // Last parcelled field; a new field has to be appended after it both here and in
        // writeToParcel.
        certificateStatus = in.readString();
    }

    /**
     * Factory the Android framework calls to rebuild instances and arrays from a Parcel; newArray
     * returns an array of null slots.
     */
    public static final Creator<CourseItemBean> CREATOR = new Creator<CourseItemBean>() {
        @Override
        public CourseItemBean createFromParcel(Parcel in) {
            return new CourseItemBean(in);
        }

        @Override
        public CourseItemBean[] newArray(int size) {
            return new CourseItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout; it must stay identical to the Parcel
        // constructor's read order.
        dest.writeString(courseId);
        dest.writeString(cover);
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(sort);
        dest.writeString(vid);
        dest.writeString(vTime);
        dest.writeString(courseName);
        dest.writeString(teacherName);
        dest.writeString(shortDesc);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(duration);
        // true is written as 1 and false as 0, matching the != 0 test on read.
        dest.writeByte((byte) (isCache ? 1 : 0));
        dest.writeByte((byte) (isLeft ? 1 : 0));
        dest.writeString(columnId);
        dest.writeString(columnType);
        dest.writeString(playUrl);
        dest.writeString(iconId);
        dest.writeString(iconUrl);
        dest.writeString(studyNum);
        dest.writeString(courseType);
        dest.writeString(renewStatus);
        dest.writeString(teacher);
        dest.writeString(visitors);
        dest.writeString(scheme);
        dest.writeString(sectionNum);
        dest.writeString(isFinish);
        dest.writeString(sectionId);
        dest.writeString(learningDuration);
        dest.writeString(learningCount);
        dest.writeString(learningPercent);
        dest.writeString(courseRule);
        dest.writeString(processRate);
        dest.writeString(scheduleId);
        dest.writeString(currentChapterId);
        dest.writeString(currentSectionId);
        dest.writeString(courseNew);
        dest.writeString(isRequired);
        dest.writeString(projectId);
        dest.writeString(projectName);
        dest.writeString(statusName);
        dest.writeString(isNew);
        dest.writeString(certificateStatus);

    }
}
