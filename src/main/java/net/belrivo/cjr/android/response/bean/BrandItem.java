/*
 * Describes one brand read from a reply, with local display state kept beside the server fields.
 * Gson fills the string fields, taking the id from brand_id or brandId. The class is Parcelable;
 * the Parcel constructor and writeToParcel cover the same sixteen fields in the same order, with
 * booleans as one byte each.
 */
package net.belrivo.cjr.android.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandItem implements Parcelable {
    /**
     * brand_id is the key used when writing JSON; brandId is also accepted on read, and when both
     * appear the one read last wins.
     */
    @SerializedName(value = "brand_id",alternate = "brandId")
    public String brandId;
    @SerializedName("name")
    public String brandName;
    @SerializedName("brandType")
    public String brandType;
    @SerializedName("qqGroup")
    public String qqGroup;
    @SerializedName("logo")
    public String logo;
    @SerializedName("header")
    public String header;
    @SerializedName("official")
    public String official;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("launchLogo")
    public String launchLogo;
    @SerializedName("selectIcon")
    public String brandIcon;
    @SerializedName("mineHeaderImage")
    public String mineHeaderImage;
    /**
     * No SerializedName, so Gson matches the key adSpreadLogo itself.
     */
    public String adSpreadLogo;//专场页logo

    @Expose
    public boolean isCurrent;//是否是当前选中品牌
    @Expose
    public boolean isSelected;//禁用状态保留选中状态
    @Expose
    public int brandTxtColor;//品牌文字颜色
    @Expose
    public int brandSelectedRes;//品牌选中/未选中背景




    /**
     * Parcel reads are positional, so this order must match writeToParcel exactly; swapping the
     * two readInt calls, for example, would put the text colour into brandSelectedRes.
     */
    protected BrandItem(Parcel in) {
        brandId = in.readString();
        brandName = in.readString();
        brandType = in.readString();
        qqGroup = in.readString();
        logo = in.readString();
        header = in.readString();
        official = in.readString();
        avatar = in.readString();
        launchLogo = in.readString();
        brandIcon = in.readString();
        mineHeaderImage = in.readString();
        brandSelectedRes = in.readInt();
        brandTxtColor = in.readInt();
        // Any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        isCurrent = in.readByte() != 0;
        adSpreadLogo = in.readString();

    }

    public static final Creator<BrandItem> CREATOR = new Creator<BrandItem>() {
        @Override
        public BrandItem createFromParcel(Parcel in) {
            return new BrandItem(in);
        }

        @Override
        public BrandItem[] newArray(int size) {
            return new BrandItem[size];
        }
    };


    @Override
    public int describeContents() {
        // Zero: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(brandId);
        parcel.writeString(brandName);
        parcel.writeString(brandType);
        parcel.writeString(qqGroup);
        parcel.writeString(logo);
        parcel.writeString(header);
        parcel.writeString(official);
        parcel.writeString(avatar);
        parcel.writeString(launchLogo);
        parcel.writeString(brandIcon);
        parcel.writeString(mineHeaderImage);
        parcel.writeInt(brandSelectedRes);
        parcel.writeInt(brandTxtColor);
        // true is written as 1 and false as 0.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isCurrent ? 1 : 0));
        parcel.writeString(adSpreadLogo);

    }
}
