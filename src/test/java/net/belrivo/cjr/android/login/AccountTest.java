/*
 * Tests the account flows that follow the login page against a local BackendServer. Each test
 * writes canned JSON for the endpoints it hits, opens the login page through a splash started
 * after setFirstStart, then types, taps and polls. Replies come back on other threads, so waitFor
 * and waitForStarted alternate a real sleep with main-looper idling until the request or the next
 * started activity appears. startBackend re-enables ButterKnife clicks and points UrlConfig at the
 * server before any screen is built, and stopBackend idles once more before the server stops.
 * enableClicks is public and is called by the other test classes as well.
 */
package net.belrivo.cjr.android.login;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.SplashActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.mine.SelectBrandFragment;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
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
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** After the login page: brand selection, first-login password, forgotten password, scan login. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Two brands shared by the login stubs: b1 with brandType 0 and b2 with brandType 1. The brand
     * test picks the second row and expects b2 and type 1 back.
     */
    private static final String BRANDS = "\"selectlist\":[{\"brand_id\":\"b1\",\"name\":\"CJR\",\"brandType\":\"0\"},"
            + "{\"brand_id\":\"b2\",\"name\":\"Haval\",\"brandType\":\"1\"}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started fresh for each test, with the temporary folder as its root.
     */
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Runs before anything is tapped, since an earlier test may have left ButterKnife's static
        // flag off.
        enableClicks();
        // Port 0 lets the server bind any free port, which getBaseUrl then reports.
        server = BackendServer.start(0, folder.getRoot());
        // Set before any screen is built so every request goes to this server.
        UrlConfig.environment = server.getBaseUrl();
    }

    @After
    public void stopBackend() throws Exception {
        // One last idle lets posted work finish before the server goes away.
        idle();
        server.stop();
    }

    /** ButterKnife ignores clicks until a posted runnable re-enables them; a test that ended before it ran would leave them off. */
    public static void enableClicks() throws Exception {
        // Looks up the private static flag by name in ButterKnife's listener class; setBoolean
        // with a null target writes the static field.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void multiBrandLoginPicksABrandThenOpensMain() throws Exception {
        // With selectOption 1 the login is expected to open the brand picker; selectDefault is b1,
        // but the test picks b2.
        server.writeData("v1/user/login", "{\"userInfo\":{\"uid\":\"u1\",\"token\":\"tk1\"},"
                + "\"brand_select\":{\"selectOption\":\"1\",\"selectDefault\":\"b1\"," + BRANDS + "}}");
        FragmentHolderActivity login = openLoginPage();
        FragmentHolderActivity brands = open(smsLogin(login));
        assertEquals(SelectBrandFragment.class.getName(), brands.getIntent().getStringExtra("fragment_name"));
        RecyclerView list = brands.findViewById(R.id.brand_list);
        idle(); // the list lays its rows out on the screen
        assertEquals(2, list.getAdapter().getItemCount());
        // Child 1 is the second row laid out, which holds b2 here since both rows are on screen.
        Tap.tap(list.getChildAt(1));
        idle();
        Tap.tap(brands.findViewById(R.id.btn_brand_sure));
        Intent main = shadowOf(brands).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The chosen brand's brandType reaches main as type_brand_type, and its id is saved as the
        // user's brand.
        assertEquals("1", main.getStringExtra("type_brand_type"));
        assertEquals("b2", UserDataUtils.getBrandId());
    }

    @Test
    public void firstLoginSetsAPasswordThenOpensMain() throws Exception {
        // is_first true with selectOption 0: the page stays put and shows the set-password form,
        // so smsLogin returns null.
        server.writeData("v1/user/login", "{\"userInfo\":{\"uid\":\"u1\",\"token\":\"tk1\",\"is_first\":true},"
                + "\"brand_select\":{\"selectOption\":\"0\",\"selectDefault\":\"b1\"," + BRANDS + "}}");
        server.writeData("v1/user/nsetpwd", "{}");
        FragmentHolderActivity login = openLoginPage();
        assertEquals(null, smsLogin(login));
        assertEquals("设置密码", text(login, 2131232626));
        type(login, R.id.edit_set_password, "pw123456");
        type(login, R.id.edit_set_password_again, "pw123456");
        Tap.tap(login.findViewById(R.id.text_set_password_finish));
        // Both password fields must be sent with the same typed value.
        String body = waitFor("v1/user/nsetpwd").body;
        assertTrue(body, body.contains("\"password\":\"pw123456\"") && body.contains("\"repassword\":\"pw123456\""));
        // Main starts only after the password reply is handled, so the test polls for it.
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsToken() throws Exception {
        server.writeData("v1/common/getVerifyCode", "{\"limitTime\":\"60\"}");
        server.writeData("v1/common/checkVerifyCode", "{\"token\":\"vt9\"}");
        server.writeData("v1/user/forgetpwd", "{}");
        FragmentHolderActivity login = openLoginPage();
        // The login-way toggle is tapped and idled first so ButterKnife accepts the next click, on
        // the forgotten-password link.
        Tap.tap(login.findViewById(R.id.text_login_way));
        idle();
        Tap.tap(login.findViewById(R.id.text_forget_password));
        FragmentHolderActivity forget = open(shadowOf(login).getNextStartedActivity());
        assertEquals(ForgetPasswordFragment.class.getName(), forget.getIntent().getStringExtra("fragment_name"));
        type(forget, R.id.edit_forget_phone, "13800000000");
        Tap.tap(forget.findViewById(R.id.text_forget_get_code));
        String body = waitFor("v1/common/getVerifyCode").body;
        // The code request from this page carries the phone as mobile and sendType 2.
        assertTrue(body, body.contains("\"mobile\":\"13800000000\"") && body.contains("\"sendType\":\"2\""));
        type(forget, R.id.edit_forget_code, "5678");
        // Idling here lets click handling reset before the reset tap.
        idle();
        Tap.tap(forget.findViewById(R.id.text_reset_password));
        // The code check replies with token vt9, which the reset request must carry.
        waitFor("v1/common/checkVerifyCode");
        // The reset page starts only after the code check is answered.
        FragmentHolderActivity reset = open(waitForStarted(forget));
        assertEquals(SetPasswordFragment.class.getName(), reset.getIntent().getStringExtra("fragment_name"));
        assertEquals("重置密码", text(reset, 2131232626));
        type(reset, R.id.edit_set_password, "newpw1");
        type(reset, R.id.edit_set_password_again, "newpw1");
        Tap.tap(reset.findViewById(R.id.text_set_password_finish));
        body = waitFor("v1/user/forgetpwd").body;
        assertTrue(body, body.contains("\"token\":\"vt9\"") && body.contains("\"password\":\"newpw1\""));
        // Polls up to 40 rounds, about 2 s of real sleep and 4 s of looper time, for the
        // forgotten-password page to close after the reset page.
        for (int i = 0; i < 40 && !forget.isFinishing(); i++) {
            idle();
        }
        assertTrue("reset page closes", reset.isFinishing());
        assertTrue("forgot-password page closes after the reset", forget.isFinishing());
    }

    @Test
    public void scanLoginChecksTheCodeThenConfirmsIt() throws Exception {
        server.writeData("v1/interactClass/checkQrcode", "{}");
        server.writeData("v1/interactClass/scanQrcode", "{}");
        // The scan page needs a saved user, so one is stored before routing.
        loggedIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // qrcode q42 is URI-encoded into the link and must appear in both the check and the
        // confirm request.
        SchemeRouter.route(main, "bqzkcjr://scan_login.x?params=" + Uri.encode("{\"qrcode\":\"q42\"}"));
        FragmentHolderActivity scan = open(shadowOf(main).getNextStartedActivity());
        assertEquals(ScanLoginFragment.class.getName(), scan.getIntent().getStringExtra("fragment_name"));
        assertEquals("扫码登录", text(scan, R.id.txt_user_name));
        assertTrue(waitFor("v1/interactClass/checkQrcode").body.contains("\"qrcode\":\"q42\""));
        Tap.tap(scan.findViewById(R.id.btn_scan_login));
        assertTrue(waitFor("v1/interactClass/scanQrcode").body.contains("\"qrcode\":\"q42\""));
        // After confirming, the page starts the scanner activity, checked by its class name as a
        // string.
        Intent scanner = waitForStarted(scan);
        assertEquals("net.belrivo.cjr.android.discover.CustomScanActivity", scanner.getComponent().getClassName());
    }

    /**
     * Saves uid u1, token tk1 and brand b1 with brandType 0 through UserDataUtils, with Gson
     * building the beans it takes.
     */
    static void loggedIn() {
        Gson gson = new Gson();
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    private FragmentHolderActivity openLoginPage() {
        // setFirstStart runs before the splash is built; the idle then lets the splash start its
        // next activity, which is the login host opened here.
        SpUtils.setFirstStart(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return open(shadowOf(splash).getNextStartedActivity());
    }

    /** Logs in with an SMS code; returns the activity the login started, or null if it stayed. */
    private Intent smsLogin(FragmentHolderActivity login) throws Exception {
        type(login, R.id.edit_login_phone, "13800000000");
        type(login, R.id.edit_login_code, "1234");
        ((CheckBox) login.findViewById(R.id.check_box_login)).setChecked(true);
        Tap.tap(login.findViewById(R.id.text_login_login_resister));
        waitFor("v1/user/login");
        // Ten idles, about 0.5 s of real sleep and 1 s of looper time, let the reply be handled
        // and any next screen start.
        for (int i = 0; i < 10; i++) {
            idle();
        }
        // null when the login stayed on its page, as for a first login.
        return shadowOf(login).getNextStartedActivity();
    }

    private static FragmentHolderActivity open(Intent intent) {
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        // One idle after setup runs work posted during creation before the test reads views.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private BackendServer.Request waitFor(String path) throws InterruptedException {
        // Up to 100 rounds, about 5 s of real sleep; each round scans every recorded request, so
        // the first match by path wins.
        for (int i = 0; i < 100; i++) {
            for (BackendServer.Request request : server.requests()) {
                if (request.path.equals(path)) {
                    // The extra idle after a match lets its reply be handled before the caller
                    // goes on.
                    idle();
                    return request;
                }
            }
            idle();
        }
        throw new AssertionError("no request " + path + ": " + server.requests());
    }

    private static Intent waitForStarted(android.app.Activity activity) throws InterruptedException {
        // Up to 60 rounds, about 3 s of real sleep; each call consumes the started intent it
        // returns.
        for (int i = 0; i < 60; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            idle();
        }
        throw new AssertionError("nothing started from " + activity);
    }

    static void idle() throws InterruptedException {
        // The real sleep gives server threads time to answer; the 100 ms of looper time then runs
        // the callbacks they posted.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
