/*
 * A medal entry that Gson fills from JSON and that can be carried in a Parcel. writeToParcel and
 * the Parcel constructor move the three strings in the same order (title, icon, id), which differs
 * from the declaration order.
 */
package net.belrivo.cjr.android.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MineMedalItem implements Parcelable {
    private String medalId;
    private String medalTitle;
    /**
     * Accepts either the medalIcon or the medalImg key.
     */
    @SerializedName(value = "medalIcon", alternate = {"medalImg"})
    private String medalIcon;

    public MineMedalItem() {
    }

    /**
     * Reads must mirror writeToParcel. If two reads were swapped, a medal written as title A, icon
     * B, id C would come back with title B and icon A.
     */
    protected MineMedalItem(Parcel in) {
        medalTitle = in.readString();
        medalIcon = in.readString();
        medalId = in.readString();
    }

    public static final Creator<MineMedalItem> CREATOR = new Creator<MineMedalItem>() {
        @Override
        public MineMedalItem createFromParcel(Parcel in) {
            return new MineMedalItem(in);
        }

        @Override
        public MineMedalItem[] newArray(int size) {
            return new MineMedalItem[size];
        }
    };

    public String getMedalTitle() {
        return medalTitle;
    }

    public void setMedalTitle(String medalTitle) {
        this.medalTitle = medalTitle;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getMedalId() {
        return medalId;
    }

    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(medalTitle);
        dest.writeString(medalIcon);
        dest.writeString(medalId);
    }
}
