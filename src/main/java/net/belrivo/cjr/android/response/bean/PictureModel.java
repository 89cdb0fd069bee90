/*
 * A picture made of text, an image URL, a scale factor and a Rect that can travel through a
 * Parcel. The Parcel constructor reads the four values in exactly the order writeToParcel writes
 * them.
 */
package net.belrivo.cjr.android.response.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class PictureModel implements Parcelable {
    public String text;
    public String imageUrl;
    public float scale;

    public Rect mBounds;

    public PictureModel() {
    }

    protected PictureModel(Parcel in) {
        text = in.readString();
        imageUrl = in.readString();
        scale = in.readFloat();
        // Rect's class loader lets readParcelable rebuild the Rect. A null mBounds is written as a
        // null marker and read back as null.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
        @Override
        public PictureModel createFromParcel(Parcel in) {
            return new PictureModel(in);
        }

        @Override
        public PictureModel[] newArray(int size) {
            return new PictureModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(imageUrl);
        dest.writeFloat(scale);
        dest.writeParcelable(mBounds, flags);
    }
}
