/*
 * Registers four QMUI skins under ids 1 to 4, restores the saved skin id at startup, and saves and
 * applies the id on each change. init must run first, since it sets the context that setThemeById
 * saves with.
 */
package net.belrivo.cjr.android.helper;

import android.content.Context;
import android.text.TextUtils;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import net.belrivo.cjr.android.MyApplicationLike;
import net.belrivo.cjr.android.R;
import net.ralmevio.android.utils.SpUtils;

public class ThemeHelper {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        QMUISkinManager skinManager = QMUISkinManager.defaultInstance(context);
        skinManager.addSkin(1, R.style.app_skin_cjr);
        skinManager.addSkin(4, R.style.app_skin_wey);
        skinManager.addSkin(2, R.style.app_skin_haval);
        skinManager.addSkin(3, R.style.app_skin_ora);

        int skinIndex = SpUtils.getSkinIndex(context);
        setThemeById(skinIndex);
    }

    /**
     * The id is saved before the skin is applied, so the choice survives a restart.
     */
    public static void setThemeById(int themeId) {
        SpUtils.setSkinIndex(appContext, themeId);
        QMUISkinManager skinManager = QMUISkinManager.defaultInstance(MyApplicationLike.mContext);
        skinManager.changeSkin(themeId);
    }

    /**
     * Maps "1" to skin 2, "2" to 4 and "3" to 3; any other value, null included, falls back to
     * skin 1.
     */
    public static void setThemeByValue(String themeValue){
        if(TextUtils.equals(themeValue,"1")) {
            setThemeById(2);
        }else if(TextUtils.equals(themeValue,"2")){
            setThemeById(4);
        }else if(TextUtils.equals(themeValue,"3")){
            setThemeById(3);
        }else {
            setThemeById(1);
        }
    }
}
