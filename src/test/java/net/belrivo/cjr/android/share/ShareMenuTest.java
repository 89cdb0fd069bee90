package net.belrivo.cjr.android.share;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.discover.SchemeErrorFragment;
import net.belrivo.cjr.android.dialog.ShareDialog;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share deep link: the share menu, and Weibo sharing from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {
    @Test
    public void shareLinkShowsTheMenuAndWeiboGetsTheUrl() throws Exception {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
        android.content.pm.PackageInfo weiboApp = new android.content.pm.PackageInfo();
        weiboApp.packageName = "com.sina.weibo";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weiboApp);
        Intent intent = new Intent().putExtra("fragment_name", SchemeErrorFragment.class.getName());
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        SchemeRouter.route(page, "bqzkcjr://share.com?params=" + Uri.encode(
                "{\"title\":\"Course\",\"desc\":\"Learn\",\"url\":\"http://127.0.0.1/c\",\"icon\":\"\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ShareDialog.class.getSimpleName());
        assertNotNull("share menu shown", menu);
        android.view.View weiboButton = menu.getDialog().findViewById(R.id.btn_wei_bo);
        assertEquals(android.view.View.VISIBLE, weiboButton.getVisibility());
        Tap.tap(weiboButton);
        shadowOf(Looper.getMainLooper()).idle();
        Intent weibo = shadowOf(page).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("http://127.0.0.1/c", weibo.getStringExtra("share_url"));
        assertEquals("Course", weibo.getStringExtra("share_title"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the thumbnail is decoded and encoded for real
    public void shareLinkToWeChatSendsThePageWithTheStockThumbnailWhenTheIconDoesNotLoad() throws Exception {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
        // WeChat is installed, signed as the OpenSDK expects it to be
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) signature.get(null))};
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Intent intent = new Intent().putExtra("fragment_name", SchemeErrorFragment.class.getName());
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // the icon's address answers nothing, so the share falls back to the app's own thumbnail
        SchemeRouter.route(page, "bqzkcjr://share.com?params=" + Uri.encode(
                "{\"title\":\"Course\",\"desc\":\"Learn\",\"url\":\"http://127.0.0.1/c\",\"icon\":\"http://127.0.0.1:9/none.png\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ShareDialog.class.getSimpleName());
        assertNotNull("share menu shown", menu);
        android.view.View friend = menu.getDialog().findViewById(R.id.btn_friend);
        assertEquals(android.view.View.VISIBLE, friend.getVisibility());
        Tap.tap(friend);
        Intent weChatOpened = null;
        for (int i = 0; i < 50 && weChatOpened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            weChatOpened = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("WeChat opened", weChatOpened);
        assertEquals("com.tencent.mm", weChatOpened.getComponent().getPackageName());
        android.os.Bundle sent = weChatOpened.getExtras();
        sent.keySet();
        org.junit.Assert.assertTrue(sent.toString(), sent.toString().contains("http://127.0.0.1/c"));
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(sent);
        assertEquals(com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession, req.scene);
        assertNotNull("thumbnail sent", req.message.thumbData);
    }
}
