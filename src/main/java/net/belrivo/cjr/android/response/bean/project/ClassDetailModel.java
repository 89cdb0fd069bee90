/*
 * Gson model of a class detail page. Top-level strings describe the class and the user's sign-up.
 * TeacherBean holds the teacher, LabelBean rows are the function entries with unread counts, and
 * each ScheduleBean is one tab with its list of ListBean items. ListBean is Parcelable so a tab's
 * list can be rebuilt on the receiving page, which requires its Parcel constructor and
 * writeToParcel to keep the same field order. Only LabelBean.unreadNum has a setter, so a screen
 * can clear a badge without reloading.
 */
package net.belrivo.cjr.android.response.bean.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import net.belrivo.cjr.android.base2.NoticePopContainer;

/**
 * 班级详情 (v1/project/2.0/classDetail). Keys follow the snake_case of the other project 2.0 beans.
 * Status and count fields stay strings as sent; callers compare or parse them.
 */
public class ClassDetailModel extends NoticePopContainer {

    @SerializedName("project_id")
    private String projectId;

    @SerializedName("class_id")
    private String classId;

    @SerializedName("class_name")
    private String className;

    @SerializedName("cover_img")
    private String coverImg;

    /**
     * 班级状态（0 报名中 1 进行中 2 已结束）
     */
    @SerializedName("class_status")
    private String classStatus;

    /**
     * 已报名人数
     */
    @SerializedName("signed_num")
    private String signedNum;

    /**
     * 名额上限
     */
    @SerializedName("max_limit")
    private String maxLimit;

    /**
     * 报名记录id，取消报名时提交
     */
    @SerializedName("dispatch_id")
    private String dispatchId;

    /**
     * 用户报名状态（0 未报名 1 已报名）
     */
    @SerializedName("user_sign_status")
    private String userSignStatus;

    /**
     * 班级公告
     */
    private String notice;

    /**
     * 学习周期
     */
    @SerializedName("learn_cycle")
    private String learnCycle;

    /**
     * Null when the response has no teacher object.
     */
    private TeacherBean teacher;

    /**
     * One LabelBean per function entry; null, not empty, when the key is absent.
     */
    private List<LabelBean> label;

    /**
     * 排课，一个标签页一项
     */
    private List<ScheduleBean> schedule;

    public String getProjectId() {
        return projectId;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public String getSignedNum() {
        return signedNum;
    }

    /**
     * Returned as a string, so parse both this and getSignedNum before comparing them. Compared as
     * strings, "9" sorts after "10".
     */
    public String getMaxLimit() {
        return maxLimit;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public String getUserSignStatus() {
        return userSignStatus;
    }

    public String getNotice() {
        return notice;
    }

    public String getLearnCycle() {
        return learnCycle;
    }

    public TeacherBean getTeacher() {
        return teacher;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public List<ScheduleBean> getSchedule() {
        return schedule;
    }

    /**
     * 授课老师
     */
    public static class TeacherBean {
        private String name;
        private String avatar;
        /**
         * Maps the JSON key "short_introduce"; name and avatar bind by their own names.
         */
        @SerializedName("short_introduce")
        private String shortIntroduce;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShortIntroduce() {
            return shortIntroduce;
        }
    }

    /**
     * 班级功能入口（1 考试 2 学习研究 3 班级圈 4 学习资料 5 签到）
     */
    public static class LabelBean {
        private String name;
        private String type;
        /**
         * 未读数，显示为小红点
         */
        @SerializedName("unread_num")
        private String unreadNum;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getUnreadNum() {
            return unreadNum;
        }

        /**
         * Changes only the in-memory count, so a badge can be cleared or lowered without
         * refetching the detail.
         */
        public void setUnreadNum(String unreadNum) {
            this.unreadNum = unreadNum;
        }
    }

    /**
     * 一个排课标签页：type "1" 为线上排课，其他为线下排课
     */
    public static class ScheduleBean {
        private String name;
        private String type;
        /**
         * This tab's items; null when the key is missing, so a tab page must handle that before
         * using the list.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一节排课。Parcelable because the schedule pages receive their list through a Bundle.
         */
        public static class ListBean implements Parcelable {
            /**
             * 1 小课堂 2 直播 3 课程 7 小课堂回放
             */
            @SerializedName("content_type")
            private String contentType;
            @SerializedName("object_id")
            private String objectId;
            /**
             * vid and status have no annotation and bind to keys of the same name.
             */
            private String vid;
            private String status;
            private String title;
            @SerializedName("display_time")
            private String displayTime;
            /**
             * May be null; writeString and readString carry a null through the Parcel unchanged.
             */
            private String address;

            /**
             * Gson uses this no-argument constructor to create items, then sets the fields by
             * reflection.
             */
            public ListBean() {
            }

            /**
             * Reads the seven strings in exactly the order writeToParcel writes them. Swapping two
             * reads would, for example, put title into vid without any error.
             */
            protected ListBean(Parcel in) {
                contentType = in.readString();
                objectId = in.readString();
                vid = in.readString();
                status = in.readString();
                title = in.readString();
                displayTime = in.readString();
                address = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order must match the Parcel constructor, so a new field goes in at
                // the same position in both.
                dest.writeString(contentType);
                dest.writeString(objectId);
                dest.writeString(vid);
                dest.writeString(status);
                dest.writeString(title);
                dest.writeString(displayTime);
                dest.writeString(address);
            }

            @Override
            public int describeContents() {
                // Zero because the item holds only strings and no file descriptors.
                return 0;
            }

            /**
             * Android looks up this public static field by the name CREATOR to rebuild items from
             * a Parcel, arrays included.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    // Only allocates; every slot starts null until createFromParcel fills it.
                    return new ListBean[size];
                }
            };

            public String getContentType() {
                return contentType;
            }

            public String getObjectId() {
                return objectId;
            }

            public String getVid() {
                return vid;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getDisplayTime() {
                return displayTime;
            }

            public String getAddress() {
                return address;
            }
        }
    }
}
