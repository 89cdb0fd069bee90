/*
 * Holds a user profile as Gson reads it from JSON and lets it travel between Android components as
 * a Parcelable. Gson fills fields by their SerializedName keys or, where unannotated, by field
 * name. The parcel path writes and reads fields in one fixed sequence through writeToParcel and
 * the protected Parcel constructor, which CREATOR calls. Most values are Strings, including counts
 * and flags; isFirst is the one boolean.
 */
package net.belrivo.cjr.android.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfoItem implements Parcelable {

  /**
   * Gson reads uid or teacherId into this field; if both keys appear, the one later in the JSON
   * wins.
   */
  @SerializedName(value = "uid", alternate = "teacherId")
  public String userId;
  @SerializedName("avatar")
  public String avatar;
  /**
   * Same alternate rule: nickname or name fills nickName, the later key winning.
   */
  @SerializedName(value = "nickname", alternate = "name")
  public String nickName;
  @SerializedName("signature")
  public String signature;
  @SerializedName("id_data")
  public String idData;
  @SerializedName("real_name")
  public String realName;
  @SerializedName("identity_auth")
  public String identityAuth;
  @SerializedName("sex")
  public String sex;
  @SerializedName("sex_id")
  public String sexId;
  @SerializedName("province")
  public String province;
  @SerializedName("province_id")
  public String provinceId;
  @SerializedName("education")
  public String education;
  @SerializedName("education_id")
  public String educationId;
  @SerializedName("job")
  public String job;
  @SerializedName("job_id")
  public String jobId;
  @SerializedName("company")
  public String company;
  @SerializedName("phone")
  public String phone;
  /**
   * has_password arrives as a String, not a boolean, so callers compare its text.
   */
  @SerializedName("has_password")
  public String hasPassword;
  @SerializedName("att_num")
  public String attNum;
  @SerializedName("fol_num")
  public String folNum;
  @SerializedName("score")
  public String score;

  @SerializedName("is_edit_job")
  public String isEditJob;

  @SerializedName("partTimeJob")
  public String partTimeJob;//副业

  public String desc; // 自我介绍
  public String examTime;
  public String accuracy;
  public String token;
  public String mobile;
  public String fans;
  public String follow;

  /**
   * The only boolean field; it crosses the parcel as one byte, 1 for true and 0 for false.
   */
  @SerializedName("is_first")
  public boolean isFirst;

  @SerializedName("go")
  public String gotoPage;

  @SerializedName("enterpriseHar")
  public String enterpriseHar;

  @SerializedName("reply_avatar")
  public String replyAvatar;

  @SerializedName("reply_nickname")
  public String replyNickname;

  @SerializedName("rel_status")
  public String attentionStatus;// 关注状态

  @SerializedName("email")
  public String email; // 电子邮箱

  @SerializedName("short_introduce")
  public String shortIntroduce;

  @SerializedName("detailed_introduce")
  public String detailIntroduce;

  public String learningDuration; // 学习时长

  // 所选品牌
  @SerializedName("brand_current")
  public BrandItem brandCurrent;
  // 所有品牌
  @SerializedName("brand_select")
  public List<BrandItem> brandSelect;

  /**
   * The key is spelled hasMutliBrand while the field is hasMultiBrand, so only the annotation ties
   * them together.
   */
  @SerializedName("hasMutliBrand")
  public String hasMultiBrand;
  @SerializedName("col_num")
  public String colNum;

  /**
   * enterprise is filled by Gson under its field name but is neither written nor read by the
   * parcel methods, so a parcelled copy comes back with it null.
   */
  public Enterprise enterprise;

  /**
   * followJob is likewise left out of the parcel and is null in any instance rebuilt from one.
   */
  @SerializedName("followJob")
  public List<JobItemModel> followJob;

  @SerializedName("third_user_id")
  public String thirdUserId;

  public String pass;

  public String account;

  public String isCollege;

  // 广告logo
  public String adSpreadLogo;

  // 勋章列表
  @SerializedName("medalList")
  public List<MineMedalItem> medalList;

  // 已获得勋章总数
  public String medalNum;

  // 已佩戴勋章图标（单个勋章，可能为空）
  public String medalWearIcon;

  // 头像框
  public String profileImage;

  // 已佩戴勋章（可能为空）
  @SerializedName("medal")
  public MineMedalItem mMedalItem;

  public String title;

  /**
   * Plain constructor for direct creation; Gson also uses a no-argument constructor, when present,
   * to build the instance before setting fields.
   */
  public UserInfoItem() {
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; parcel data has no keys, so
   * adding, removing or reordering a field on one side shifts every later value. For example,
   * skipping the read of avatar would put the nickname string into avatar and every following
   * value one field too early.
   */
  protected UserInfoItem(Parcel in) {
    userId = in.readString();
    avatar = in.readString();
    nickName = in.readString();
    signature = in.readString();
    idData = in.readString();
    realName = in.readString();
    identityAuth = in.readString();
    sex = in.readString();
    sexId = in.readString();
    province = in.readString();
    provinceId = in.readString();
    education = in.readString();
    educationId = in.readString();
    job = in.readString();
    jobId = in.readString();
    company = in.readString();
    phone = in.readString();
    hasPassword = in.readString();
    attNum = in.readString();
    folNum = in.readString();
    score = in.readString();
    isEditJob = in.readString();
    partTimeJob = in.readString();
    desc = in.readString();
    examTime = in.readString();
    accuracy = in.readString();
    token = in.readString();
    mobile = in.readString();
    fans = in.readString();
    follow = in.readString();
    // Reverses the byte write: any nonzero byte gives true.
    isFirst = in.readByte() != 0;
    gotoPage = in.readString();
    enterpriseHar = in.readString();
    replyAvatar = in.readString();
    replyNickname = in.readString();
    attentionStatus = in.readString();
    email = in.readString();
    shortIntroduce = in.readString();
    detailIntroduce = in.readString();
    learningDuration = in.readString();
    // The nested Parcelable is read with BrandItem's class loader so its class can be found;
    // createTypedArrayList then rebuilds the list through BrandItem.CREATOR and returns null when
    // a null list was written.
    brandCurrent = in.readParcelable(BrandItem.class.getClassLoader());
    brandSelect = in.createTypedArrayList(BrandItem.CREATOR);
    hasMultiBrand = in.readString();
    colNum = in.readString();
    thirdUserId = in.readString();
    pass = in.readString();
    account = in.readString();
    isCollege = in.readString();
    adSpreadLogo = in.readString();
    // Medal list and worn medal follow the same typed-list and class-loader pattern as the brand
    // fields.
    medalList = in.createTypedArrayList(MineMedalItem.CREATOR);
    medalNum = in.readString();
    medalWearIcon = in.readString();
    profileImage = in.readString();
    mMedalItem = in.readParcelable(MineMedalItem.class.getClassLoader());
    title = in.readString();
  }


  /**
   * Writes in the same sequence the Parcel constructor reads, passing flags on to the nested
   * Parcelables.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userId);
    dest.writeString(avatar);
    dest.writeString(nickName);
    dest.writeString(signature);
    dest.writeString(idData);
    dest.writeString(realName);
    dest.writeString(identityAuth);
    dest.writeString(sex);
    dest.writeString(sexId);
    dest.writeString(province);
    dest.writeString(provinceId);
    dest.writeString(education);
    dest.writeString(educationId);
    dest.writeString(job);
    dest.writeString(jobId);
    dest.writeString(company);
    dest.writeString(phone);
    dest.writeString(hasPassword);
    dest.writeString(attNum);
    dest.writeString(folNum);
    dest.writeString(score);
    dest.writeString(isEditJob);
    dest.writeString(partTimeJob);
    dest.writeString(desc);
    dest.writeString(examTime);
    dest.writeString(accuracy);
    dest.writeString(token);
    dest.writeString(mobile);
    dest.writeString(fans);
    dest.writeString(follow);
    // Parcel has no plain boolean write here, so true becomes 1 and false 0.
    dest.writeByte((byte) (isFirst ? 1 : 0));
    dest.writeString(gotoPage);
    dest.writeString(enterpriseHar);
    dest.writeString(replyAvatar);
    dest.writeString(replyNickname);
    dest.writeString(attentionStatus);
    dest.writeString(email);
    dest.writeString(shortIntroduce);
    dest.writeString(detailIntroduce);
    dest.writeString(learningDuration);
    // A null brandCurrent is allowed and reads back as null.
    dest.writeParcelable(brandCurrent, flags);
    // Typed lists store each item's contents but not its class, which is why the read side needs
    // the item CREATOR.
    dest.writeTypedList(brandSelect);
    dest.writeString(hasMultiBrand);
    dest.writeString(colNum);
    dest.writeString(thirdUserId);
    dest.writeString(pass);
    dest.writeString(account);
    dest.writeString(isCollege);
    dest.writeString(adSpreadLogo);
    dest.writeTypedList(medalList);
    dest.writeString(medalNum);
    dest.writeString(medalWearIcon);
    dest.writeString(profileImage);
    dest.writeParcelable(mMedalItem, flags);
    dest.writeString(title);
  }

  /**
   * Returns 0 because the parcel contents carry no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Android looks up this static field by the name CREATOR to rebuild instances, so its name and
   * static final form must stay.
   */
  public static final Parcelable.Creator<UserInfoItem> CREATOR = new Parcelable.Creator<UserInfoItem>() {
    @Override
    public UserInfoItem createFromParcel(Parcel in) {
      return new UserInfoItem(in);
    }

    // Returns an empty array of the requested size for the framework to fill.
    @Override
    public UserInfoItem[] newArray(int size) {
      return new UserInfoItem[size];
    }
  };
}
