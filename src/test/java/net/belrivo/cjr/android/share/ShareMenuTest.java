/*
 * Robolectric tests of the share deep link. followLink signs a user in, installs a fake sharing
 * app, opens a page on SchemeErrorFragment and routes the link, which shows ShareDialog. Each test
 * then taps a channel button and checks the intent started for Weibo, QQ or WeChat. Only the
 * buttons for installed apps are visible, and the WeChat test polls because its send happens after
 * the thumbnail work.
 */
package net.belrivo.cjr.android.share;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

/** The share deep link: the share menu, and Weibo, QQ and WeChat sharing from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareMenuTest {
    @Test
    public void shareLinkShowsTheMenuAndWeiboGetsTheUrl() throws Exception {
        // Only Weibo is installed and the icon is empty. The menu must still appear, with the
        // Weibo button visible.
        FragmentHolderActivity page = followShareLink(installed("com.sina.weibo"), "");
        android.view.View weiboButton = shareMenu(page).getDialog().findViewById(R.id.btn_wei_bo);
        assertEquals(android.view.View.VISIBLE, weiboButton.getVisibility());
        Tap.tap(weiboButton);
        shadowOf(Looper.getMainLooper()).idle();
        Intent weibo = shadowOf(page).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        // The link's url and title are passed to WBShareActivity as share_url and share_title.
        assertEquals("http://127.0.0.1/c", weibo.getStringExtra("share_url"));
        assertEquals("Course", weibo.getStringExtra("share_title"));
    }

    @Test
    public void rawShareLinkWithoutAnIconStillShowsTheMenu() throws Exception {
        // the params JSON as some pages write it: not URL-encoded, and with no "icon"
        FragmentHolderActivity page = followLink(installed("com.sina.weibo"), "bqzkcjr://share.com?params="
                + "{\"title\":\"Course\",\"desc\":\"Learn\",\"url\":\"http://127.0.0.1/c\"}");
        Tap.tap(shareMenu(page).getDialog().findViewById(R.id.btn_wei_bo));
        shadowOf(Looper.getMainLooper()).idle();
        Intent weibo = shadowOf(page).getNextStartedActivity();
        assertEquals(WBShareActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals("http://127.0.0.1/c", weibo.getStringExtra("share_url"));
    }

    @Test
    public void shareLinkOffersQQWhenInstalledAndSharesThroughIt() throws Exception {
        FragmentHolderActivity page = followShareLink(installed("com.tencent.mobileqq"), "");
        DialogFragment menu = shareMenu(page);
        android.view.View qqButton = menu.getDialog().findViewById(R.id.btn_qq);
        assertEquals(android.view.View.VISIBLE, qqButton.getVisibility());
        // With only QQ installed, the Weibo button is hidden.
        assertEquals(android.view.View.GONE, menu.getDialog().findViewById(R.id.btn_wei_bo).getVisibility());
        Tap.tap(qqButton);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), share.getComponent().getClassName());
        // The share url reaches the QQ activity as targetUrl, inside the qq_share bundle.
        assertEquals("http://127.0.0.1/c", share.getBundleExtra("qq_share").getString("targetUrl"));

        // The QQ activity is built from the intent the menu started. Once the looper is idle it
        // has finished and shown the "分享成功" toast.
        QQShareActivity sharing = Robolectric.buildActivity(QQShareActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closed once QQ answers", sharing.isFinishing());
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView()
                .findViewById(R.id.text_error_toast);
        assertEquals("分享成功", toast.getText().toString());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the thumbnail is decoded and encoded for real
    public void shareLinkToWeChatSendsThePageWithTheStockThumbnailWhenTheIconDoesNotLoad() throws Exception {
        // WeChat is installed, signed as the OpenSDK expects it to be
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK's expected signature is read from its private static field, so the fake WeChat
        // package passes the SDK's signature check.
        signature.setAccessible(true);
        android.content.pm.PackageInfo weChat = installed("com.tencent.mm");
        weChat.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) signature.get(null))};
        // the icon's address answers nothing, so the share falls back to the app's own thumbnail
        FragmentHolderActivity page = followShareLink(weChat, "http://127.0.0.1:9/none.png");
        android.view.View friend = shareMenu(page).getDialog().findViewById(R.id.btn_friend);
        assertEquals(android.view.View.VISIBLE, friend.getVisibility());
        Tap.tap(friend);
        Intent weChatOpened = null;
        // The loop polls up to 50 times, 100 ms apart (about 5 seconds), idling the main looper
        // each time. The WeChat start comes only after the icon load fails and the stock thumbnail
        // is used, which one idle does not cover.
        for (int i = 0; i < 50 && weChatOpened == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            weChatOpened = shadowOf(page).getNextStartedActivity();
        }
        assertNotNull("WeChat opened", weChatOpened);
        assertEquals("com.tencent.mm", weChatOpened.getComponent().getPackageName());
        android.os.Bundle sent = weChatOpened.getExtras();
        // Calling keySet() unparcels the bundle, so that toString() lists its contents instead of
        // only its parcel size.
        sent.keySet();
        org.junit.Assert.assertTrue(sent.toString(), sent.toString().contains("http://127.0.0.1/c"));
        // The request is rebuilt from the sent extras so that its scene and thumbnail can be read.
        // The friend button must send to WXSceneSession.
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req req = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req(sent);
        assertEquals(com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Req.WXSceneSession, req.scene);
        assertNotNull("thumbnail sent", req.message.thumbData);
    }

    private static android.content.pm.PackageInfo installed(String packageName) {
        // A bare PackageInfo with only a package name is enough for the package manager shadow to
        // report the app as installed.
        android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
        app.packageName = packageName;
        return app;
    }

    /** Signs a user in, installs the sharing app and follows the share link from a page, which shows the share menu. */
    private static FragmentHolderActivity followShareLink(android.content.pm.PackageInfo app, String icon) throws Exception {
        return followLink(app, "bqzkcjr://share.com?params=" + Uri.encode(
                "{\"title\":\"Course\",\"desc\":\"Learn\",\"url\":\"http://127.0.0.1/c\",\"icon\":\"" + icon + "\"}"));
    }

    /**
     * The order matters here. The user is saved and the package installed before routing, because
     * the menu decides at that point which buttons to show. The looper is idled after routing so
     * that the dialog is attached.
     */
    private static FragmentHolderActivity followLink(android.content.pm.PackageInfo app, String link) throws Exception {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Intent intent = new Intent().putExtra("fragment_name", SchemeErrorFragment.class.getName());
        FragmentHolderActivity page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        SchemeRouter.route(page, link);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * The menu is looked up by the tag ShareDialog's simple name. A missing menu fails the test
     * with "share menu shown".
     */
    private static DialogFragment shareMenu(FragmentHolderActivity page) {
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager()
                .findFragmentByTag(ShareDialog.class.getSimpleName());
        assertNotNull("share menu shown", menu);
        return menu;
    }
}
