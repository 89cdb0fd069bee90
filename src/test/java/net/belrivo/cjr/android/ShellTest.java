/*
 * Drives MainActivity startup against a local BackendServer. Before each test, the default backend
 * data is copied into a temporary folder, a server is started on it, UrlConfig.environment is
 * pointed at its address and a logged-in user is saved. Each test may replace one endpoint's
 * answer with writeData or writeEnvelope. openMain then builds and resumes the activity and
 * settles, and the test inspects the dialogs, toasts, started intents and recorded requests that
 * follow. Dialog fragments are looked up by tag and plain dialogs through ShadowDialog. settle
 * advances the paused main looper and also sleeps in real time, because the server's answers
 * arrive on other threads.
 */
package net.belrivo.cjr.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;

import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.login.PrivateTipsDialog;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.SpUtils;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** MainActivity's shell: privacy consent, the startup ad and update popups, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        // The server is given port 0 and its real address is read back through getBaseUrl, so the
        // app's base URL can only be set after start returns.
        BackendData.copyDefaultDataTo(folder.getRoot());
        server = BackendServer.start(0, folder.getRoot());
        UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        // The saved brandType "0" matches the type_brand_type extra that openMain and the push
        // test put on MainActivity's intent, and the login assertions below start from this saved
        // user.
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
        // Granted on the shadow application before any activity is built, so a permission check
        // made during startup finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopBackend() throws Exception {
        // Settling first lets requests still in flight from the test's screens finish while the
        // server is up, instead of failing against a stopped one.
        settle();
        server.stop();
    }

    @Test
    public void privacyDialogOnFirstUseClosesOnlyOnAgree() throws Exception {
        // Unlike every other test, this one sets no protocol agreement, so startup treats this as
        // first use and shows the privacy dialog.
        MainActivity main = openMain();
        DialogFragment dialog = dialog(main, PrivateTipsDialog.class.getSimpleName());
        assertNotNull("privacy dialog shown", dialog);
        // Declining must leave the dialog added and the agreement unstored. Only the agree button
        // both stores it and removes the fragment, after which the lookup by tag returns null.
        Tap.tap(dialog.getDialog().findViewById(R.id.btn_not_agree));
        settle();
        assertTrue(dialog.isAdded());
        assertFalse(SpUtils.isAgreeProtocol(main));
        Tap.tap(dialog.getDialog().findViewById(R.id.btn_agree));
        settle();
        assertTrue(SpUtils.isAgreeProtocol(main));
        assertNull(dialog(main, PrivateTipsDialog.class.getSimpleName()));
    }

    @Test
    public void startupAdOpensItsLinkWhenTapped() throws Exception {
        // Agreeing first keeps the privacy dialog away, so the ad popup is the dialog under test.
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        // The link's params are URI-encoded JSON whose url becomes the h5_url argument asserted at
        // the end. The popup data pairs status "1" with an icon and this scheme.
        String link = "bqzkcjr://web.com?params=" + Uri.encode("{\"url\":\"http://127.0.0.1/ad\",\"title\":\"Ad\"}");
        server.writeData("v1/common/getAdvertPopup", new Gson().toJson(
                java.util.Map.of("status", "1", "icon", "http://127.0.0.1/ad.png", "scheme", link)));
        MainActivity main = openMain();
        DialogFragment ad = dialog(main, "ad_dialog");
        // The failure message lists the recorded requests, to show whether the popup endpoint was
        // asked at all.
        assertNotNull("ad popup shown: " + server.requests(), ad);
        // Startup may already have started other activities; clearing them makes
        // getNextStartedActivity return the one the tap starts.
        shadowOf(main).clearNextStartedActivities();
        Tap.tap(ad.getDialog().findViewById(R.id.img_ad_icon));
        settle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), opened.getStringExtra("fragment_name"));
        assertEquals("http://127.0.0.1/ad", opened.getBundleExtra("args").getString("h5_url"));
    }

    @Test
    public void forcedUpdateShowsTheDialogWithoutLater() throws Exception {
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        // the download server takes the request and has not answered yet, so the download is under way
        java.net.ServerSocket downloads = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
        // updateLevel "3" is the forced case, in which the later button must be GONE. The socket
        // above was opened with a backlog of 1 and nothing ever accepts on it, so a connection to
        // its port is queued and never answered.
        server.writeData("v1/common/versionConfigs", "{\"android\":{\"currentVersion\":\"9.9\",\"updateLevel\":\"3\","
                + "\"title\":\"新版本 9.9\",\"text\":\"修复问题\",\"downloadUrl\":\"http://127.0.0.1:"
                + downloads.getLocalPort() + "/app.apk\"}}");
        MainActivity main = openMain();
        // Some startup request must carry "type":"2" in its body; the whole request list serves as
        // the failure message.
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"type\":\"2\""));
        DialogFragment update = dialog(main, "update_dialog");
        assertNotNull("update dialog shown", update);
        assertEquals("新版本 9.9", ((TextView) update.getDialog().findViewById(R.id.txt_updater_title_tips)).getText().toString());
        assertEquals(View.GONE, update.getDialog().findViewById(R.id.btn_updater_later).getVisibility());
        // The app's own version, "1.0.0", must appear in a request body.
        assertTrue(server.requests().toString(), server.requests().toString().contains("\"version\":\"1.0.0\""));
        Tap.tap(update.getDialog().findViewById(R.id.btn_updater_now));
        settle();
        // Once tapped, the now button hides and the progress bar takes its place while the
        // download hangs.
        assertEquals(View.GONE, update.getDialog().findViewById(R.id.btn_updater_now).getVisibility());
        assertEquals(View.VISIBLE, update.getDialog().findViewById(R.id.progress_updater).getVisibility());
        // the broken-off download fails within this test
        downloads.close();
        // Settling after the socket closes lets the failed download's handling run before @After
        // stops the server.
        settle();
    }

    /** A download that fails (the APK is not there) offers the update and 稍后 again, with a toast to retry. */
    @Test
    public void failedDownloadOffersTheUpdateAgain() throws Exception {
        // updateLevel "2", unlike the forced "3" above, keeps the later button, so after the
        // failure both buttons must be visible again.
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        // The downloadUrl is app.apk on the backend itself, which has no such file, so the
        // download fails without a hung socket.
        server.writeData("v1/common/versionConfigs", "{\"android\":{\"currentVersion\":\"9.9\",\"updateLevel\":\"2\","
                + "\"title\":\"新版本 9.9\",\"downloadUrl\":\"" + server.getBaseUrl() + "app.apk\"}}");
        MainActivity main = openMain();
        DialogFragment update = dialog(main, "update_dialog");
        Tap.tap(update.getDialog().findViewById(R.id.btn_updater_now));
        settle();
        assertEquals(View.VISIBLE, update.getDialog().findViewById(R.id.btn_updater_now).getVisibility());
        assertEquals(View.VISIBLE, update.getDialog().findViewById(R.id.btn_updater_later).getVisibility());
        // The retry toast is read through SchemeKeysTest.toastText, the same helper the back-press
        // test uses.
        assertEquals("下载失败，请重试", net.belrivo.cjr.android.scheme.SchemeKeysTest.toastText());
    }

    @Test
    public void doubleBackLeavesTheApp() throws Exception {
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        MainActivity main = openMain();
        // The two presses run with no looper idling or clock advance between them, so the second
        // falls inside whatever window the first one opens.
        main.onBackPressed();
        assertEquals("再按一次离开云赋能", net.belrivo.cjr.android.scheme.SchemeKeysTest.toastText());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void changeNoticesOpenMyProjectsAndMyCourses() throws Exception {
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        // The version answer is replaced with updateLevel "1". Both project and course flags are
        // "1", and the latest dialog is then taken to be the course notice.
        server.writeData("v1/common/versionConfigs", "{\"android\":{\"updateLevel\":\"1\"}}");
        server.writeData("v1/common/getCoursePopup", "{\"project\":\"1\",\"course\":\"1\"}");
        MainActivity main = openMain();
        android.app.Dialog course = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // If the latest dialog lacks the notice's confirm button, the request list is the failure
        // message.
        assertNotNull(server.requests().toString(), course.findViewById(R.id.text_notify_confirm));
        Tap.tap(course.findViewById(R.id.text_notify_confirm));
        assertEquals(net.belrivo.cjr.android.customization.study.CourseStudyFragment.class.getName(),
                shadowOf(main).getNextStartedActivity().getStringExtra("fragment_name"));
        // Every dialog shown during the test is checked, so confirming the course notice must
        // close the project notice as well.
        for (android.app.Dialog notice : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse("the project notice closes with it", notice.isShowing());
        }
    }

    @Test
    public void userStatusErrorLogsOutExceptNoticeOnlyCode() throws Exception {
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        // Code 20004 comes back in the envelope with a message that becomes the dialog title.
        // Confirming it must leave the user logged in.
        server.writeEnvelope("v1/common/getAdvertPopup", 20004, "Account under review", "{}");
        MainActivity main = openMain();
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Account under review", ((TextView) notice.findViewById(R.id.text_default_dialog_title)).getText().toString());
        Tap.tap(notice.findViewById(R.id.text_default_dialog_confirm));
        assertTrue(net.ralmevio.android.utils.LoginUtils.isLoggedIn());

        // A second MainActivity is opened against code 20001. Its confirm logs out and starts
        // LoginFragment from the application context, which is read through the application's
        // shadow.
        server.writeEnvelope("v1/common/getAdvertPopup", 20001, "Account disabled", "{}");
        main = openMain();
        android.app.Dialog error = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Account disabled", ((TextView) error.findViewById(R.id.text_default_dialog_title)).getText().toString());
        Tap.tap(error.findViewById(R.id.text_default_dialog_confirm));
        settle();
        assertFalse(net.ralmevio.android.utils.LoginUtils.isLoggedIn());
        assertEquals(net.belrivo.cjr.android.login.LoginFragment.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("fragment_name"));
        // MyApplicationLike.isUserStatusError is static, so it is cleared here to keep the error
        // state set in this test out of later startups.
        MyApplicationLike.isUserStatusError = false;
    }

    @Test
    public void tappedPushOpensItsLinkOnlyWhileMainIsOpen() throws Exception {
        SpUtils.setAgreeProtocol(RuntimeEnvironment.getApplication());
        // The push extra is JSON holding a scheme whose params are an encoded empty object; the
        // router is expected to map it to LivePageFragment.
        String extra = new Gson().toJson(java.util.Map.of("scheme", "bqzkcjr://live_index.com?params=%7B%7D"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The controller is kept, not just the activity, so the test can later pause, stop and
        // destroy MainActivity.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("type_brand_type", "0")).setup();
        settle();
        // Push opens start from the application, so the started activity is read from the
        // application's shadow, not an activity's.
        new net.belrivo.cjr.android.push.MyMessageReceiver().onNotificationOpened(app, "Live", "Starting", extra);
        assertEquals(net.belrivo.cjr.android.course.LivePageFragment.class.getName(),
                shadowOf(app).getNextStartedActivity().getStringExtra("fragment_name"));
        main.pause().stop().destroy();
        new net.belrivo.cjr.android.push.MyMessageReceiver().onNotificationOpened(app, "Live", "Starting", extra);
        // With MainActivity destroyed, the same extra must start nothing, and
        // getNextStartedActivity returns null.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private MainActivity openMain() throws InterruptedException {
        // The brand-type extra "0" matches the saved brand. setup runs create, start, resume and
        // visible, and settle lets the startup requests answer.
        Intent intent = new Intent().putExtra("type_brand_type", "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    /**
     * Returns null when no fragment has the tag, which the privacy test relies on after agreeing.
     */
    private static DialogFragment dialog(MainActivity main, String tag) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Each of fifteen rounds advances the paused main looper by 100 ms of fake time and sleeps 50
     * ms of real time, which makes 1.5 s of fake clock and about 0.75 s of wall time in all. The
     * sleep lets server and network threads deliver answers that post back to the main looper. The
     * idling then runs those answers together with any delayed posts.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
