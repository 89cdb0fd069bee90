/*
 * Login state helpers built on the cached user record and SpUtils flags. A user counts as logged
 * in when the record has a non-empty token. launchLoginPage opens LoginFragment once until logout
 * resets the showLogin flag. requireLogin runs an action only for a logged-in user, and logout
 * clears stored session data.
 */
package net.ralmevio.android.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.db.UserDBData;
import net.belrivo.cjr.android.library.LibrarySearchHistory;
import net.belrivo.cjr.android.login.LoginFragment;

public class LoginUtils {

    /**
     * 判断用户是否处于登录状态
     */
    public static boolean isLoggedIn() {
        UserDBData userDBData = UserDataUtils.getUserDBData();
        return userDBData != null && !TextUtils.isEmpty(userDBData.token);
    }



    /**
     * 跳转到登录界面
     */
    public static void launchLoginPage(Context context,boolean isTokenError) {
        // The flag is set to true before opening, so later calls do nothing until logout sets it
        // back to false.
        boolean isShowLogin = SpUtils.isShowLogin(context);
        if (!isShowLogin){
            LogUtils.logInfo("warner","============LoginUtils==========");
            SpUtils.setShowLogin(context,true);
            Bundle bundle = new Bundle();
            // LoginFragment receives isTokenError under the key "tokenError".
            bundle.putBoolean("tokenError",isTokenError);
            NavigationUtils.openFragment(context, LoginFragment.class.getName(),bundle);
        }


    }

    /**
     * 用户登录监听，如果用户处于非登录状态，则打开登录界面；如果处于登录状态，则直接执行后续操作
     */
    public static void requireLogin(Context context, OnLoginListener loginListener) {
        // A null listener also opens the login page, even for a logged-in user; this path ignores
        // the showLogin flag and does not call the listener after login.
        if (loginListener == null || !LoginUtils.isLoggedIn()) {
            NavigationUtils.openFragment(context, LoginFragment.class.getName());
        } else {
            loginListener.afterLogin();
        }
    }

    /**
     * 登录监听
     */
    public interface OnLoginListener {
        /**
         * 登录成功后的行为
         */
        void afterLogin();
    }

    /**
     * 退出登录，所有存储的数据都需要清空
     */
    public static void logout(Context context) {
        //清空邮箱
        context.getSharedPreferences("email",Context.MODE_PRIVATE).edit().clear().apply();
        //清除未读消息
        SpUtils.setUnreadNum(context,"0");
        //清除新增粉丝
        SpUtils.setNewFansNum(context,"0");
        // Lets launchLoginPage open the login page again.
        SpUtils.setShowLogin(context,false);
        SpUtils.setShowProfileTips(context,true);
        // Clears the cached user record that isLoggedIn reads.
        UserDataUtils.clearUserData();
        //清除用户搜索历史
        LibrarySearchHistory.clearSearchHistory();

    }


}
