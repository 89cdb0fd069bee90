/*
 * Keeps the signed-in user's profile and brand settings in the first UserDBData row that LitePal
 * returns, reading that row fresh on every call. saveUserInfo and saveBrandInfo load the row or
 * create one, merge the given items into it and save. clearUserData blanks the fields of the
 * existing row in place rather than deleting it, so getters return empty strings afterwards.
 * setEmail, setJob and setProvince only update a row that already exists. Getters fall back to ""
 * when there is no row, except getBrandId, which returns "0".
 */
package net.ralmevio.android.utils;

import android.text.TextUtils;

import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;

import org.litepal.LitePal;

/**
 * 存储用户信息
 */
public class UserDataUtils {

    public static String getUid() {
        // Each getUserDBData call queries the database, so this check plus the read costs two
        // queries; getToken and getBrandId do the same.
        if(getUserDBData()!=null){
            return getUserDBData().uid;
        }
        return "";
    }

    public static UserDBData getUserDBData() {
        // Only the first row is used; every method here ignores any further rows.
        UserDBData userDBData = LitePal.findFirst(UserDBData.class);
        if (userDBData != null) {
            return userDBData;
        }
        return null;
    }

    public static String getToken(){
        if(getUserDBData()!=null){
            return getUserDBData().token;
        }
        return "";
    }

    /**
     * 清空用户信息
     */
    public static void clearUserData() {
        // Fields are emptied and the row is saved, not deleted, so getUserDBData still returns a
        // row afterwards and getUid and getToken give "".
        UserDBData userDBData = getUserDBData();
        if(userDBData!=null){
            userDBData.uid = "";
            userDBData.avatar = "";
            userDBData.token = "";
            userDBData.nickName = "";
            userDBData.mobile = "";
            userDBData.signature = "";
            userDBData.sex = "";
            userDBData.fans = "";
            userDBData.follow = "";
            userDBData.is_first = false;
            userDBData.brandId = "";
            userDBData.launchStandard = "";
            userDBData.banner = "";
            userDBData.enterpriseHar = "";
            userDBData.email = "";
            userDBData.qqGroup = "";
            userDBData.logo = "";
            userDBData.brandType = "";
            userDBData.launchLogo = "";
            userDBData.job = "";
            userDBData.province = "";
            userDBData.adSpreadLogo = "";
            userDBData.colNum = "";
            userDBData.medalIcon = "";
            userDBData.medalId = "";
            userDBData.mineHeaderImage = "";
            // save() updates the existing row; its result is only logged.
            boolean isSave = userDBData.save();
            LogUtils.logInfo("warner", "============save status============"+isSave);
        }
        // Re-reads the row to log the token after clearing; it is "" when the save succeeded.
        if(getUserDBData()!=null){
            LogUtils.logInfo("warner", "=============token==========="+getUserDBData().token);
        }
    }

    /**
     * 存储用户信息
     */
    public static void saveUserInfo(UserInfoItem userItem, BrandItem brandItem) {
        UserDBData userDBData = getUserDBData();
        // With no row yet, a new one is created, and the save at the end inserts it.
        if ( userDBData == null ) {
            userDBData = new UserDBData();
        }
        if ( userItem != null ) {
            String avatar = userItem.avatar;
            String nickName = userItem.nickName;
            String uid = userItem.userId;
            String fans = userItem.folNum;
            String follow = userItem.attNum;
            String colNum = userItem.colNum;
            String enterpriseHar = userItem.enterpriseHar;
            String email = userItem.email;
            String token = userItem.token;
            String isCollege = userItem.isCollege;

            String job = userItem.job;
            String province = userItem.province;

            // User fields are merged: a non-empty value replaces the stored one, while an empty or
            // null value keeps it. For example, a response without a token leaves the saved token
            // in place.
            if(!TextUtils.isEmpty(avatar)){
                userDBData.avatar = avatar;
            }
            if(!TextUtils.isEmpty(token)){
                userDBData.token = token;
            }
            if(!TextUtils.isEmpty(nickName)){
                userDBData.nickName = nickName;
            }
            if(!TextUtils.isEmpty(uid)){
                userDBData.uid = uid;
            }
            if(!TextUtils.isEmpty(fans)){
                userDBData.fans = fans;
            }
            if(!TextUtils.isEmpty(follow)){
                userDBData.follow = follow;
            }
            if(!TextUtils.isEmpty(colNum)){
                userDBData.colNum = colNum;
            }
            // enterpriseHar is handled differently: an empty value clears it to "".
            if(!TextUtils.isEmpty(enterpriseHar)){
                userDBData.enterpriseHar = enterpriseHar;
            }else{
                userDBData.enterpriseHar = "";
            }
            if(!TextUtils.isEmpty(job)){
                userDBData.job  = job;
            }
            if(!TextUtils.isEmpty(province)){
                userDBData.province = province;
            }

            // Medal fields follow the keep-if-empty rule and are left alone when there is no medal
            // item.
            if (userItem.mMedalItem != null) {
                if(!TextUtils.isEmpty(userItem.mMedalItem.getMedalId())){
                    userDBData.medalId = userItem.mMedalItem.getMedalId();
                }
                if(!TextUtils.isEmpty(userItem.mMedalItem.getMedalIcon())){
                    userDBData.medalIcon = userItem.mMedalItem.getMedalIcon();
                }

            }

            // email and isCollege are copied as given, so null or empty values overwrite what was
            // stored.
            userDBData.email = email ;
            userDBData.isCollege = isCollege;
        }

        // Brand fields are replaced, not merged: each empty brand value is stored as "", so a
        // brand item with no logo clears the saved logo.
        if ( brandItem != null ) {
            if(!TextUtils.isEmpty(brandItem.mineHeaderImage)){
                userDBData.mineHeaderImage = brandItem.mineHeaderImage;
            }else{
                userDBData.mineHeaderImage = "";
            }
            if(!TextUtils.isEmpty(brandItem.brandId)){
                userDBData.brandId = brandItem.brandId;
            }else{
                userDBData.brandId = "";
            }
            if ( !TextUtils.isEmpty(brandItem.header) ) {
                userDBData.banner = brandItem.header;
            } else{
                userDBData.banner = "";
            }
            if ( !TextUtils.isEmpty(brandItem.launchLogo) ) {
                userDBData.launchLogo = brandItem.launchLogo;
            }else{
                userDBData.launchLogo = "";
            }
            if(!TextUtils.isEmpty(brandItem.qqGroup)){
                userDBData.qqGroup = brandItem.qqGroup;
            }else{
                userDBData.qqGroup = "";
            }
            if(!TextUtils.isEmpty(brandItem.logo)){
                userDBData.logo = brandItem.logo;
            }else{
                userDBData.logo = "";
            }
            if(!TextUtils.isEmpty(brandItem.brandType)){
                userDBData.brandType = brandItem.brandType;
            }else{
                userDBData.brandType = "";
            }

            if(!TextUtils.isEmpty(brandItem.adSpreadLogo)){
                userDBData.adSpreadLogo = brandItem.adSpreadLogo;
            }else{
                userDBData.adSpreadLogo = "";
            }
        } else{
            // Without a brand item, seven brand fields are cleared, while mineHeaderImage keeps
            // its stored value.
            userDBData.brandId = "";
            userDBData.banner = "";
            userDBData.launchLogo = "";
            userDBData.qqGroup = "";
            userDBData.logo = "";
            userDBData.brandType = "";
            userDBData.adSpreadLogo = "";
        }


        // save() inserts the new row or updates the loaded one; a false result is only logged, not
        // returned to the caller.
        boolean isSaveSu = userDBData.save();
        LogUtils.logInfo("warner","==============save user data=============="+isSaveSu);
    }


    /**
     * 存储用户的品牌信息
     */
    public static void saveBrandInfo(BrandItem brandItem) {
        UserDBData userDBData = getUserDBData();
        if ( userDBData == null ) {
            userDBData = new UserDBData();
        }

        // Same brand rules as saveUserInfo, leaving user fields untouched; a change to either
        // brand mapping needs the same change in the other.
        if ( brandItem != null ) {
            if(!TextUtils.isEmpty(brandItem.mineHeaderImage)){
                userDBData.mineHeaderImage = brandItem.mineHeaderImage;
            }else{
                userDBData.mineHeaderImage = "";
            }
            if(!TextUtils.isEmpty(brandItem.brandId)){
                userDBData.brandId = brandItem.brandId;
            }else{
                userDBData.brandId = "";
            }
            if ( !TextUtils.isEmpty(brandItem.header) ) {
                userDBData.banner = brandItem.header;
            } else{
                userDBData.banner = "";
            }
            if ( !TextUtils.isEmpty(brandItem.launchLogo) ) {
                userDBData.launchLogo = brandItem.launchLogo;
            }else{
                userDBData.launchLogo = "";
            }
            if(!TextUtils.isEmpty(brandItem.qqGroup)){
                userDBData.qqGroup = brandItem.qqGroup;
            }else{
                userDBData.qqGroup = "";
            }
            if(!TextUtils.isEmpty(brandItem.logo)){
                userDBData.logo = brandItem.logo;
            }else{
                userDBData.logo = "";
            }
            if(!TextUtils.isEmpty(brandItem.brandType)){
                userDBData.brandType = brandItem.brandType;
            }else{
                userDBData.brandType = "";
            }

            if(!TextUtils.isEmpty(brandItem.adSpreadLogo)){
                userDBData.adSpreadLogo = brandItem.adSpreadLogo;
            }else{
                userDBData.adSpreadLogo = "";
            }
        } else{
            userDBData.brandId = "";
            userDBData.banner = "";
            userDBData.launchLogo = "";
            userDBData.qqGroup = "";
            userDBData.logo = "";
            userDBData.brandType = "";
            userDBData.adSpreadLogo = "";
        }


        boolean isSaveSu = userDBData.save();
        LogUtils.logInfo("warner","==============save user data=============="+isSaveSu);
    }

    /**
     * 设置邮箱
     */
    public static void setEmail(final String email){
        // Unlike the save methods, no row is created here, so with no saved user the value is
        // dropped; the value is stored as given, even when empty or null.
        UserDBData userDBData = LitePal.findFirst(UserDBData.class);
        if(userDBData!=null){
            userDBData.email = email;
            userDBData.save();
        }
    }

    public static void setJob(final String job){
        // Same rules as setEmail.
        UserDBData userDBData = LitePal.findFirst(UserDBData.class);
        if(userDBData!=null){
            userDBData.job  = job;
            userDBData.save();
        }
    }

    public static void setProvince(final String province){
        // Same rules as setEmail.
        UserDBData userDBData = LitePal.findFirst(UserDBData.class);
        if(userDBData!=null){
            userDBData.province = province;
            userDBData.save();
        }
    }


    /**
     * Returns "0" only when no row exists; after clearUserData, or a save whose brand id was
     * empty, the row holds "" and that is returned.
     */
    public static String getBrandId(){
        if(getUserDBData()!=null){
            return getUserDBData().brandId;
        }
        return "0";
    }
}
