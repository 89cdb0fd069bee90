/*
 * Defers all work to a LoginUtils.requireLogin callback. Once login has passed, it reads
 * resourcesId from the scheme JSON and opens LibraryDetailFragment by class name with that id in a
 * Bundle.
 */
package net.belrivo.cjr.android.scheme.handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import net.belrivo.cjr.android.library.LibraryDetailFragment;
import net.belrivo.cjr.android.scheme.SchemeHandler;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.NavigationUtils;

import org.json.JSONObject;

/**
 * Description:知识库详情
 */
public class LibraryDetailScheme implements SchemeHandler {
    @Override
    public void handle(final Context context, final JSONObject json) {
        // context and json are final so the anonymous listener can use them when afterLogin runs.
        LoginUtils.requireLogin(context, new LoginUtils.OnLoginListener() {
            @Override
            public void afterLogin() {
                try {
                    // The null check sits inside the callback, so a null JSON still goes through
                    // the login requirement before being ignored.
                    if (json==null){
                        return;
                    }
                    if (json.has("resourcesId")){
                        String id=json.getString("resourcesId");
                        // An empty id skips navigation, as does a missing resourcesId key.
                        if (!TextUtils.isEmpty(id)){
                            Bundle bundle=new Bundle();
                            // The id is stored under "lib_id", not under the scheme key
                            // resourcesId. For example, {"resourcesId":"12"} becomes a Bundle with
                            // lib_id "12".
                            bundle.putString("lib_id",id);
                            NavigationUtils.openFragment(context, LibraryDetailFragment.class.getName(), bundle);
                        }
                    }
                } catch (Exception exp) {
                    // JSON or navigation errors are printed and swallowed, so a bad payload simply
                    // opens nothing.
                    exp.printStackTrace();
                }
            }
        });
    }
}
