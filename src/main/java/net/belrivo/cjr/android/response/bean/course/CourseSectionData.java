/*
 * Holds the data part of the section-detail response, filled by Gson from JSON keys that match the
 * field names unless SerializedName renames them. All counters, times and flags arrive as strings,
 * so any numeric use needs parsing. The nested next, share, teacher and champion objects and the
 * attachment list stay null when their key is absent.
 */
package net.belrivo.cjr.android.response.bean.course;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;
import net.belrivo.cjr.android.response.bean.ShareItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

/**
 * 获取课节详情返回的data项
 */

public class CourseSectionData extends NoticePopContainer {

    public String checkUserLike;
    public String hasLike;
    public String likeNum;
    public String reportLimit;
    public UserInfoItem champion;
    public String chapterId;
    public String sectionId;
    public String sectionName;
    public String courseId;
    public String coverImageUrl;
    public String type;
    public String sectionTime;
    public String sectionSeconds;
    public String completionRate;
    public String currentTime;
    public String studyStatus;
    public String hasExam;

    /**
     * 下一节课信息
     */
    public NextSectionModel next;

    /**
     * 课节完成状态
     */
    @SerializedName("newSectionStatus")
    public String isFinished;

    public String favorite;
    public String speedEnable;
    public String procEnable;

    public ShareItem share;
    public List<AttachmentItem> attachment;
    public UserInfoItem teacher;
}
