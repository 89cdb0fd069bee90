/*
 * App configuration reply for Android: version info and update texts, with buildUrl and
 * buildVersion mapped onto the patch fields.
 */
package net.belrivo.cjr.android.response.bean;

import com.google.gson.annotations.SerializedName;

import net.belrivo.cjr.android.base2.NoticePopContainer;

public class ConfigsData extends NoticePopContainer {
    public AndroidBean android;

    public static class AndroidBean {
        public String currentVersion;//当前版本号
        /**
         * Read from buildUrl; the field name patch_url is not the JSON key.
         */
        @SerializedName("buildUrl")
        public String patch_url;//热更新地址
        @SerializedName("buildVersion")
        public String patch_version;//热更新 版本号
        public String downloadUrl;//版本更新地址
        public String updateLevel;//是否强制更新（1/0）
        public String title;//版本更新标题
        public String text;//描述
    }
}
