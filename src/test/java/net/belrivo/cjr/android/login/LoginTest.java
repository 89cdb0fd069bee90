/*
 * Drives the login page in Robolectric against a local BackendServer whose canned reply for
 * v1/user/login each test can replace. The setup calls SpUtils.setFirstStart, starts the splash
 * screen and builds a FragmentHolderActivity host from the intent the splash started. Each test
 * fills the phone and code fields, then ticks the check box and taps login through submit.
 * Assertions read the request bodies the server recorded and the next activity the host started,
 * so replies must be written before the tap that sends the request. The backend is stopped after
 * every test.
 */
package net.belrivo.cjr.android.login;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.SplashActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.LoginUtils;
import net.ralmevio.android.utils.SpUtils;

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

/** Logging in from the login page that a logged-out start opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Reply the tests treat as a successful login: a user with uid and token, and a brand list
     * whose only entry b1 matches selectDefault; the default-brand test swaps selectDefault to b9
     * so it no longer matches.
     */
    private static final String USER = "{\"userInfo\":{\"uid\":\"u1\",\"token\":\"tk1\",\"nickname\":\"Li\"},"
            + "\"brand_select\":{\"selectOption\":\"0\",\"selectDefault\":\"b1\","
            + "\"selectlist\":[{\"brand_id\":\"b1\",\"name\":\"Brand\",\"brandType\":\"0\"}]}}";

    /**
     * The server is started on this folder's root, which JUnit creates before each test and
     * deletes after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;
    /**
     * The activity the splash started; the link test replaces it with the one its own splash
     * starts.
     */
    private FragmentHolderActivity host;

    /**
     * Order matters here: the login reply and UrlConfig.environment are set before the splash
     * starts, so requests go to this server. Idling the main looper after each build lets posted
     * work run, so the splash has started its next activity and the login page is laid out before
     * the tests touch it.
     */
    @Before
    public void openLoginPage() throws Exception {
        AccountTest.enableClicks();
        // Port 0 is passed, and the address actually used is read back through getBaseUrl below.
        server = BackendServer.start(0, folder.getRoot());
        server.writeData("v1/user/login", USER);
        UrlConfig.environment = server.getBaseUrl();
        SpUtils.setFirstStart(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The host is built from the intent the splash really started, not a fresh one, so
        // whatever extras the splash put on it reach the login page.
        Intent next = shadowOf(splash).getNextStartedActivity();
        host = Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void smsCodeLoginOpensMain() throws Exception {
        type(R.id.edit_login_phone, "13800000000");
        type(R.id.edit_login_code, "1234");
        submit();
        BackendServer.Request request = loginRequest();
        // In the default mode the typed code is sent as verifyCode with loginType 1; the body is
        // the assert message, so a failure prints what was sent.
        assertTrue(request.body, request.body.contains("\"verifyCode\":\"1234\"") && request.body.contains("\"loginType\":\"1\""));
        assertLoggedInAndOnMain();
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        // Tapping the login-way text switches to password login, so the code field carries the
        // password and the request uses loginType 2.
        Tap.tap(host.findViewById(R.id.text_login_way));
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click once the looper has run
        type(R.id.edit_login_phone, "li");
        type(R.id.edit_login_code, "secret");
        submit();
        BackendServer.Request request = loginRequest();
        assertTrue(request.body, request.body.contains("\"password\":\"secret\"") && request.body.contains("\"loginType\":\"2\""));
        assertLoggedInAndOnMain();
    }

    @Test
    public void passwordLoginAsksForTheCaptchaTheServerSends() throws Exception {
        // The first reply carries an image and a token instead of userInfo; the test expects the
        // page to answer it by showing the captcha row.
        server.writeData("v1/user/login", "{\"image\":\"http://127.0.0.1/captcha.png\",\"token\":\"ct1\"}");
        Tap.tap(host.findViewById(R.id.text_login_way));
        ShadowLooper.idleMainLooper();
        // The captcha row starts hidden, so its later visibility can only come from the reply.
        assertEquals(android.view.View.GONE, host.findViewById(R.id.lin_login_password_code).getVisibility());
        type(R.id.edit_login_phone, "li");
        type(R.id.edit_login_code, "wrong");
        ((CheckBox) host.findViewById(R.id.check_box_login)).setChecked(true);
        Tap.tap(host.findViewById(R.id.text_login_login_resister));
        // Polls up to 30 times at 100 ms (about 3 s), idling the looper each time so the reply's
        // callbacks run; the loop ends as soon as the row shows.
        for (int i = 0; i < 30 && host.findViewById(R.id.lin_login_password_code).getVisibility() != android.view.View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(android.view.View.VISIBLE, host.findViewById(R.id.lin_login_password_code).getVisibility());
        // Restoring the normal reply lets the second attempt log in.
        server.writeData("v1/user/login", USER);
        AccountTest.enableClicks(); // the user types the captcha long after the first tap
        type(R.id.edit_login_code, "secret");
        type(R.id.edit_login_password_code, "x7k2");
        submit();
        BackendServer.Request request = loginRequest();
        // The second request must carry both the typed captcha x7k2 and the token ct1 from the
        // first reply.
        assertTrue(request.body, request.body.contains("\"x7k2\"") && request.body.contains("\"ct1\""));
        assertLoggedInAndOnMain();
    }

    @Test
    public void linkOpenedWhileLoggedOutIsFollowedAfterLogin() throws Exception {
        // A view intent for the app's scheme whose params hold a URL and a title, encoded so the
        // JSON stays one query value.
        String link = "bqzkcjr://web.com?params=" + android.net.Uri.encode("{\"url\":\"http://127.0.0.1/news\",\"title\":\"News\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get();
        ShadowLooper.idleMainLooper();
        // Replaces the host opened in setup with the one this splash leads to.
        host = Robolectric.buildActivity(FragmentHolderActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        type(R.id.edit_login_phone, "13800000000");
        type(R.id.edit_login_code, "1234");
        submit();
        assertTrue(LoginUtils.isLoggedIn());
        Intent toMain = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        ShadowLooper.idleMainLooper();
        Intent page = null;
        // Drains every activity MainActivity started and keeps the last one whose fragment_name is
        // WebViewFragment, so other activities started first do not matter.
        for (Intent started = shadowOf(main).getNextStartedActivity(); started != null; started = shadowOf(main).getNextStartedActivity()) {
            if (net.belrivo.cjr.android.WebViewFragment.class.getName().equals(started.getStringExtra("fragment_name"))) {
                page = started;
            }
        }
        assertTrue("the link's page opened after login", page != null);
        assertEquals("http://127.0.0.1/news", page.getBundleExtra("args").getString("h5_url"));
    }

    /** A login whose default brand is not in its brand list opens no page, and the login button can be tapped again. */
    @Test
    public void loginWithoutItsDefaultBrandCanBeTriedAgain() throws Exception {
        // Only selectDefault changes, to b9, which is not in selectlist.
        server.writeData("v1/user/login", USER.replace("\"selectDefault\":\"b1\"", "\"selectDefault\":\"b9\""));
        type(R.id.edit_login_phone, "13800000000");
        type(R.id.edit_login_code, "1234");
        submit();
        // loginRequest throws when no login was sent, so this checks the attempt reached the
        // server.
        loginRequest();
        // submit found no login within its wait, so this holds once the full 5 s poll has run.
        assertTrue(!LoginUtils.isLoggedIn());
        assertTrue(host.findViewById(R.id.text_login_login_resister).isEnabled());
    }

    /**
     * Returns the last recorded request to v1/user/login, so tests that send several logins check
     * the final one; when none went there it throws an AssertionError listing every recorded
     * request.
     */
    private BackendServer.Request loginRequest() {
        BackendServer.Request last = null;
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals("v1/user/login")) {
                last = request;
            }
        }
        if (last == null) {
            throw new AssertionError("no login request: " + server.requests());
        }
        return last;
    }

    private void type(int id, String text) {
        ((EditText) host.findViewById(id)).setText(text);
    }

    /**
     * Ticks the login check box, taps the login button, then polls up to 50 times at 100 ms (about
     * 5 s), idling the main looper each round so reply callbacks run. It stops as soon as
     * LoginUtils reports a login and returns without failing on timeout, leaving callers to assert
     * the outcome.
     */
    private void submit() throws InterruptedException {
        ((CheckBox) host.findViewById(R.id.check_box_login)).setChecked(true);
        Tap.tap(host.findViewById(R.id.text_login_login_resister));
        for (int i = 0; i < 50 && !LoginUtils.isLoggedIn(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Consumes the host's next started activity, so it has to run after submit and before anything
     * else reads that intent.
     */
    private void assertLoggedInAndOnMain() {
        assertTrue(LoginUtils.isLoggedIn());
        Intent main = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
