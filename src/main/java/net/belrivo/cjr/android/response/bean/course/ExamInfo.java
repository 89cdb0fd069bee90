/*
 * Carries a course's exam details, filled by Gson inside AttachmentItem and also parcelable on its
 * own. The four strings go through the parcel in the order exam_time, pass_score, exam_desc,
 * exam_status.
 */
package net.belrivo.cjr.android.response.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程考试信息类
 */

public class ExamInfo implements Parcelable {
    public String exam_time;
    public String pass_score;
    public String exam_desc;
    public String exam_status;

    /**
     * Must read in the same order that writeToParcel writes, because a mismatch silently swaps
     * values between fields.
     */
    protected ExamInfo(Parcel in) {
        exam_time = in.readString();
        pass_score = in.readString();
        exam_desc = in.readString();
        exam_status = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(exam_time);
        dest.writeString(pass_score);
        dest.writeString(exam_desc);
        dest.writeString(exam_status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExamInfo> CREATOR = new Creator<ExamInfo>() {
        @Override
        public ExamInfo createFromParcel(Parcel in) {
            return new ExamInfo(in);
        }

        @Override
        public ExamInfo[] newArray(int size) {
            return new ExamInfo[size];
        }
    };
}
