/*
 * Drives the settings screen's tools end to end under Robolectric. Each test writes the JSON the
 * server will answer for one path, then opens the settings page for a given user and taps through
 * to a tool. It then checks the request body the app sent, the data it stored and what the screen
 * or a dialog shows afterwards. Opening pages, reading text and waiting on requests come from
 * MineTestSupport, so every test starts from the server and user it sets up.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.WebViewFragment;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.dialog.CommonTipDialog;
import net.belrivo.cjr.android.dialog.UpdateDialog;
import net.belrivo.cjr.android.login.UserProtocolFragment;
import net.belrivo.cjr.android.views.CommonEditText;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The settings tools: e-mail, check for updates, clear the image cache, About and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingToolsTest extends MineTestSupport {

    @Test
    public void newEmailIsSentStoredAndShownInSettings() throws Exception {
        // An empty object is enough for the save to count as a success, so the app goes on to
        // store and show the new address.
        server.writeData("v1/user/setEmail", "{}");
        FragmentHolderActivity settings = settingsPage("{\"uid\":\"u1\",\"nickname\":\"Me\"}");
        // A user JSON with no email field shows "未设置" (not set) in the email row.
        assertEquals("未设置", text(settings, R.id.txt_email));
        FragmentHolderActivity page = tapAndFollow(settings, settings.findViewById(R.id.btn_setting_email));
        EditText input = ((CommonEditText) page.findViewById(R.id.ext_email)).getEditText();
        Tap.tap(input);
        // Save stays off up to 6 characters; there is no format check beyond the length.
        input.setText("a@b.cn");
        assertFalse(page.findViewById(R.id.text_title_other).isEnabled());
        // 11 characters is past the limit, so save becomes enabled.
        input.setText("me@mail.com");
        Tap.tap(page.findViewById(R.id.text_title_other));
        assertTrue(awaitRequest("v1/user/setEmail").body.contains("\"email\":\"me@mail.com\""));
        assertEquals("me@mail.com", UserDataUtils.getUserDBData().email);
        // After a successful save the edit page finishes, and the settings page still open
        // underneath shows the new address without a reload.
        assertTrue(page.isFinishing());
        assertEquals("me@mail.com", text(settings, R.id.txt_email));
    }

    @Test
    public void checkForUpdatesOffersANewVersionOrSaysItIsTheLatest() throws Exception {
        // updateLevel "2" with a download URL and title makes the app offer the update in an
        // UpdateDialog whose title line is the server's title.
        server.writeData("v1/common/versionUpdate", "{\"android\":{\"updateLevel\":\"2\",\"downloadUrl\":\"http://127.0.0.1/a.apk\",\"title\":\"V9\"}}");
        FragmentHolderActivity page = settingsPage("{\"uid\":\"u1\"}");
        Tap.tap(page.findViewById(R.id.btn_check_update));
        assertTrue(awaitRequest("v1/common/versionUpdate").body.contains("\"type\":\"2\""));
        assertEquals("V9", dialogText(page, UpdateDialog.class, R.id.txt_updater_title_tips));
        ((UpdateDialog) dialog(page, UpdateDialog.class)).dismiss();

        // Rewriting the same path between taps changes the answer for the second check; level "0"
        // means nothing newer.
        server.writeData("v1/common/versionUpdate", "{\"android\":{\"updateLevel\":\"0\"}}");
        tap(page, R.id.btn_check_update);
        // This time the answer is a plain tip dialog ("already the latest version, no update
        // needed") rather than the update dialog.
        assertEquals("当前已是最新版本，无需更新！", dialogText(page, CommonTipDialog.class, R.id.text_default_dialog_title));
    }

    @Test
    public void clearCacheAsksFirstThenEmptiesTheImageCache() throws Exception {
        // Glide is a process-wide singleton: drop the one an earlier test made with its own cache folder.
        com.bumptech.glide.Glide.tearDown();
        // The file goes where Glide keeps its disk cache under the app's cache folder, so the
        // screen counts it as image cache.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/img.0");
        image.getParentFile().mkdirs();
        // 3 × 1024 × 1024 = 3,145,728 bytes, which the cache row shows as "3.0M".
        Files.write(image.toPath(), new byte[3 * 1024 * 1024]);
        FragmentHolderActivity page = settingsPage("{\"uid\":\"u1\"}");
        assertEquals("3.0M", text(page, R.id.tv_cache));
        tap(page, R.id.btn_clear_cache);
        // Tapping clear only asks for confirmation ("clear all cache?"); nothing is deleted until
        // the dialog's confirm is tapped.
        assertEquals("确定要清除全部缓存吗？", dialogText(page, CommonTipDialog.class, R.id.text_default_dialog_title));
        tapInDialog(page, CommonTipDialog.class, R.id.text_default_dialog_confirm);
        assertEquals("", text(page, R.id.tv_cache));
        // The size text empties at once on confirm, but the file may go later, so this polls up to
        // 50 × 100 ms, about 5 seconds, before the final check.
        for (int i = 0; i < 50 && image.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(image.exists());
    }

    @Test
    public void aboutShowsTheServerInfoAndOpensTheAgreements() throws Exception {
        // The first about_info entry's name fills the app-name line of the About page.
        server.writeData("v1/user/aboutGdy", "{\"about_info\":[{\"name\":\"CJR App\",\"x\":\"\"}]}");
        FragmentHolderActivity settings = settingsPage("{\"uid\":\"u1\"}");
        FragmentHolderActivity page = tapAndFollow(settings, settings.findViewById(R.id.btn_about));
        assertEquals("CJR App", text(page, R.id.tv_app_name));
        tap(page, R.id.btn_user_protocol);
        // Each agreement opens its own page, told apart by the started intent's fragment_name: the
        // user protocol its own fragment, the privacy policy a web page.
        assertEquals(UserProtocolFragment.class.getName(), opened(page).getStringExtra("fragment_name"));
        Tap.tap(page.findViewById(R.id.btn_private_protocol));
        assertEquals(WebViewFragment.class.getName(), opened(page).getStringExtra("fragment_name"));
    }

    @Test
    public void feedbackNeedsFiveCharactersAndIsSentWithTheDevice() throws Exception {
        server.writeData("v1/user/feedback", "{}");
        FragmentHolderActivity settings = settingsPage("{\"uid\":\"u1\"}");
        FragmentHolderActivity page = tapAndFollow(settings, settings.findViewById(R.id.btn_feed_back));
        EditText input = page.findViewById(R.id.et_feed_back);
        Tap.tap(input);
        // "bad" has 3 characters, under the 5 needed, so sending is refused with a toast ("must
        // not be fewer than 5 characters") and no feedback request reaches the server.
        input.setText("bad");
        tap(page, R.id.text_title_other);
        assertEquals("不得少于5个字", toast());
        assertNull(request("v1/user/feedback"));

        input.setText("The player stalls");
        Tap.tap(page.findViewById(R.id.text_title_other));
        String sent = awaitRequest("v1/user/feedback").body;
        // The body must carry the typed text and the device type "Android"; the body itself is the
        // failure message, so a miss shows what was sent.
        assertTrue(sent, sent.contains("\"content\":\"The player stalls\"") && sent.contains("\"device_type\":\"Android\""));
        assertEquals("感谢您的反馈！", toast());
        // A sent report thanks the user and closes the page.
        assertTrue(page.isFinishing());
    }
}
