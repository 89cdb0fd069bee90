/*
 * Attachment model that is filled from JSON and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the seven strings in one fixed order, so a new
 * field must go into both at the same position.
 */
package net.belrivo.cjr.android.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CourseSectionAttachmentData implements Parcelable {

    /**
     * The JSON key file_id fills id, while the parcel stores it by position only.
     */
    @SerializedName("file_id")
    public String id;
    public String download_file_id;
    public String width;
    public String height;
    public String url;
    public String pid;
    public String vid;

    /**
     * Reads in exactly the order writeToParcel writes. A mismatch would shift every later value
     * into the wrong field.
     */
    protected CourseSectionAttachmentData(Parcel in) {
        id = in.readString();
        download_file_id = in.readString();
        width = in.readString();
        height = in.readString();
        url = in.readString();
        pid = in.readString();
        vid = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CourseSectionAttachmentData> CREATOR = new Creator<CourseSectionAttachmentData>() {
        @Override
        public CourseSectionAttachmentData createFromParcel(Parcel in) {
            return new CourseSectionAttachmentData(in);
        }

        @Override
        public CourseSectionAttachmentData[] newArray(int size) {
            return new CourseSectionAttachmentData[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(download_file_id);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(url);
        dest.writeString(pid);
        dest.writeString(vid);
    }

}
