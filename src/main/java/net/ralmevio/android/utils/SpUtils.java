/*
 * Reads and writes the app's small persistent settings (flags, counters, strings and one int) in a
 * single SharedPreferences file, which every accessor opens through getPrefs. Setters go through
 * the putX2 helpers. These do nothing for a null context and commit with apply(), so a later
 * getter sees the new value at once while the disk write happens in the background. Getters pass
 * context straight to getPrefs with no null check, so a null context throws NullPointerException.
 * Each getter supplies its own default for a key that has never been written.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences getPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app; every key in this
        // class shares this one file, so key names must stay distinct.
        return context.getSharedPreferences("fill_chejieren", 0);
    }

    /**
     * 异步存储String
     */
    private static void putString2(Context context, String str, String s) {
        // A null context turns the write into a silent no-op; each putX2 helper has the same
        // guard.
        if (context != null) {
            // apply() returns nothing, so a failed disk write is never reported to the setter's
            // caller.
            getPrefs(context).edit().putString(str, s).apply();
        }
    }

    /**
     * 异步存储boolean
     */
    private static void putBoolean2(Context context, String str, boolean b) {
        if (context != null) {
            getPrefs(context).edit().putBoolean(str, b).apply();
        }
    }

    /**
     * 异步存储int
     */
    private static void putInt2(Context context, String str, int b) {
        if (context != null) {
            getPrefs(context).edit().putInt(str, b).apply();
        }
    }

    /**
     * 接口环境
     */
    public static void setApiEnvironment(Context context, String environment) {
        // Stored as given; getApiEnvironment returns "" until a value has been saved.
        putString2(context, "api_environment", environment);
    }

    public static String getApiEnvironment(Context context) {
        return getPrefs(context).getString("api_environment", "");
    }

    /**
     * 记录是否要显示login页面
     */
    public static void setShowLogin(Context context, boolean isShowLogin) {
        putBoolean2(context, "sp_is_show_login", isShowLogin);
    }

    public static boolean isShowLogin(Context context) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean("sp_is_show_login", false);
    }

    /**
     * 是否是首次运行app
     */
    public static void setFirstStart(Context context) {
        // One-way flag: only false is ever written, so isFirstStart reads true until the first
        // call here and false from then on; nothing in this class resets it.
        putBoolean2(context, "sp_is_first_start", false);
    }

    public static boolean isFirstStart(Context context) {
        SharedPreferences sp = getPrefs(context);
        return sp.getBoolean("sp_is_first_start", true);
    }

    /**
     * 记录app uuid
     */
    public static void setUuid(Context context, String uuid) {
        putString2(context, "sp_uuid", uuid);
    }

    public static String getUuid(Context context) {
        return getPrefs(context).getString("sp_uuid", "");
    }

    /**
     * 记录未读取消息数
     */
    public static void setUnreadNum(Context context, String num) {
        putString2(context, "sp_unread_num", num);
    }

    public static String getUnreadNum(Context context) {
        SharedPreferences sp = getPrefs(context);
        // Counts are kept as text, and the default is "0" rather than "" so an unset count reads
        // as zero; getNewFansNum uses the same default.
        return sp.getString("sp_unread_num", "0");
    }

    /**
     * 是否显示网络提示
     */
    public static void setShowNetTips(Context context, boolean netTips) {
        putBoolean2(context, "sp_is_show_net_tips", netTips);
    }

    public static boolean isShowNetTips(Context context) {
        return getPrefs(context).getBoolean("sp_is_show_net_tips", false);
    }


    /**
     * 记录app启动时间
     */
    public static void setAppStartTime(Context context, String startTime) {
        putString2(context, "sp_app_start_time", startTime);
    }

    public static String getAppStartTime(Context context) {
        return getPrefs(context).getString("sp_app_start_time", "");
    }


    /**
     * 最新粉丝数量
     */
    public static void setNewFansNum(Context context, String newFansNum) {
        putString2(context, "sp_new_fans_num", newFansNum);
    }

    public static String getNewFansNum(Context context) {
        return getPrefs(context).getString("sp_new_fans_num", "0");
    }

    /**
     * 存储app当前数据
     */
    public static void setAppCurrentData(Context context, String dateString) {
        putString2(context, "sp_app_current_data", dateString);
    }

    public static String getAppCurrentData(Context context) {
        return getPrefs(context).getString("sp_app_current_data", "");
    }

    /**
     * 是否显示个人资料提示
     */
    public static void setShowProfileTips(Context context, boolean isShowTips) {
        putBoolean2(context, "sp_app_is_show_profile_tips", isShowTips);
    }

    public static boolean isShowProfileTips(Context context) {
        return getPrefs(context).getBoolean("sp_app_is_show_profile_tips", true);
    }


    /**
     * 是否显示引导页面
     */
    public static void setShowGuide(Context context) {
        String keyName = "sp_is_show_guide";
        // Only true is ever written, so isShowGuide reads false until this is called.
        putBoolean2(context, keyName, true);
    }

    public static boolean isShowGuide(Context context) {
        return getPrefs(context).getBoolean("sp_is_show_guide", false);
    }
    /**
     * 用户当前是否是第一次安装此app
     */
    public static void setFirstInstall(Context context) {
        // Same one-way pattern as setFirstStart but under its own key, so the two flags change
        // independently.
        putBoolean2(context, "sp_is_first_install1", false);
    }

    public static boolean isFirstInstall(Context context) {
        return getPrefs(context).getBoolean("sp_is_first_install1", true);
    }

    /**
     *  记录评论最后一次回复的信息
     */
    public static void setCommentLastReply(Context context, String commentLastReply) {
        putString2(context, "sp_comment_last_reply", commentLastReply);
    }

    public static String getCommentLastReply(Context context) {
        return getPrefs(context).getString("sp_comment_last_reply", "");
    }

    /**
     * 保存补丁当前版本
     */
    public static void setPatchVersion(Context context, String patchVersion) {
        putString2(context, "sp_patch_version", patchVersion);
    }

    public static String getPatchVersion(Context context) {
        // Returns "-1" until a patch version is saved; getBrandType uses the same default.
        return getPrefs(context).getString("sp_patch_version", "-1");
    }

    /**
     * 保存qb加载状态
     */
    public static void setQbLoadStatus(Context context, boolean loadStatus) {
        putBoolean2(context, "sp_qb_load_status", loadStatus);
    }

    public static boolean isQbLoadStatus(Context context) {
        return getPrefs(context).getBoolean("sp_qb_load_status", false);
    }

    /**
     * 保存皮肤是哪套
     */
    public static void setSkinIndex(Context context, int status) {
        putInt2(context, "sp_skin_index", status);
    }

    public static int getSkinIndex(Context context) {
        // Returns 1 when no skin index has been saved.
        return getPrefs(context).getInt("sp_skin_index", 1);
    }

    /**
     * 保存品牌类型
     */
    public static void setBrandType(Context context, String brandType) {
        putString2(context, "sp_brand_type", brandType);
    }

    public static String getBrandType(Context context) {
        return getPrefs(context).getString("sp_brand_type", "-1");
    }

    /**
     * 是否显示doc
     */
    public static boolean isDocShow(Context context) {
        // Reads true until setDocShow is called, and setDocShow only ever writes false.
        return getPrefs(context).getBoolean("sp_doc_show", true);
    }

    public static void setDocShow(Context context) {
        putBoolean2(context, "sp_doc_show", false);
    }


    /**
     * 是否同意协议
     */
    public static boolean isAgreeProtocol(Context context) {
        // Reads false until setAgreeProtocol is called; that method only ever writes true, so
        // agreement cannot be withdrawn through this class.
        return getPrefs(context).getBoolean("sp_is_agree_protocol", false);
    }

    public static void setAgreeProtocol(Context context) {
        putBoolean2(context, "sp_is_agree_protocol", true);
    }

}
