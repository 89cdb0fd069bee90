/*
 * Holds one attachment of a course detail as parsed by Gson from JSON, and lets it travel between
 * Android components as a Parcelable. The plain string fields go through the parcel in one fixed
 * order, and the nested ExamInfo is carried as a JSON string rather than as a nested parcelable.
 */
package net.belrivo.cjr.android.response.bean.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 课程详情的附件类
 */

public class AttachmentItem implements Parcelable {
    public String object_id;
    public String schema;
    public String pid;
    public String url;
    public String height;
    public String width;
    @SerializedName("vid")
    public String videoId;
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("download_file_id")
    public String downloadFileId;
    @SerializedName("exam_info")
    public ExamInfo examInfo;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one method but not the other shifts every later value into the wrong field.
     */
    protected AttachmentItem(Parcel in) {
        videoId = in.readString();
        fileId = in.readString();
        downloadFileId = in.readString();
        width = in.readString();
        height = in.readString();
        url = in.readString();
        pid = in.readString();
        schema = in.readString();
        object_id = in.readString();
        // A null examInfo is written as the JSON text null, which Gson reads back as null.
        examInfo = new Gson().fromJson(in.readString(), ExamInfo.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // examInfo is written last, as JSON, so an item rebuilt from a parcel keeps it.
        dest.writeString(videoId);
        dest.writeString(fileId);
        dest.writeString(downloadFileId);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(url);
        dest.writeString(pid);
        dest.writeString(schema);
        dest.writeString(object_id);
        dest.writeString(new Gson().toJson(examInfo));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachmentItem> CREATOR = new Creator<AttachmentItem>() {
        @Override
        public AttachmentItem createFromParcel(Parcel in) {
            return new AttachmentItem(in);
        }

        @Override
        public AttachmentItem[] newArray(int size) {
            return new AttachmentItem[size];
        }
    };
}
