/*
 * Checks the launch path from SplashActivity to the next screen against a local BackendServer.
 * Each test gets a fresh server rooted in its own temporary folder, and UrlConfig.environment is
 * pointed at that server before any activity is built. launchSplash builds a SplashActivity, runs
 * its posted work and returns the intent it started. The tests then assert on that intent
 * directly, or feed it to the activity it names and inspect what that activity shows.
 */
package net.belrivo.cjr.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.guide.GuidePageActivity;
import net.belrivo.cjr.android.login.LoginFragment;
import net.belrivo.cjr.backend.BackendServer;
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

import static org.robolectric.Shadows.shadowOf;

/** The start chain: MyApplication, SplashActivity, then the guide or the login page. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Gives each test its own empty directory for the backend's files, so staged data never leaks
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer server;

    /**
     * Runs before every test, so no activity is built before UrlConfig.environment points at this
     * test's server.
     */
    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0, folder.getRoot());
        // Requests made by the app under test go to this server's base URL.
        UrlConfig.environment = server.getBaseUrl();
    }

    /**
     * Stops the server after every test, including one that failed an assertion.
     */
    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void firstStartOpensTheGuideOnce() {
        // The first launch goes to the guide. The second launchSplash builds a new SplashActivity
        // in the same test, so it sees the preferences the first launch wrote and must go to
        // FragmentHolderActivity.
        assertEquals(GuidePageActivity.class.getName(), launchSplash().getComponent().getClassName());
        // the flag is written under the name it is read: the next start skips the guide
        assertEquals(FragmentHolderActivity.class.getName(), launchSplash().getComponent().getClassName());
    }

    @Test
    public void loggedOutStartOpensLogin() {
        // Marks the first start as done beforehand, so the splash skips the guide.
        SpUtils.setFirstStart(RuntimeEnvironment.getApplication());
        Intent next = launchSplash();
        // The splash's intent carries the fragment to show, and FragmentHolderActivity reads it on
        // creation; idling afterwards lets the fragment transaction commit.
        FragmentHolderActivity host = Robolectric.buildActivity(FragmentHolderActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Takes the first fragment the host added; the list is empty and get(0) throws if none was
        // added.
        Fragment shown = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof LoginFragment);
    }

    @Test
    public void guidePassOnTheLastPageOpensLogin() {
        // The preferences are fresh in this test, so the splash's intent names the guide, and the
        // guide is built from it.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, launchSplash()).setup().get();
        android.view.View pass = guide.findViewById(R.id.btn_guide_pass);
        // The pass button stays hidden until the last page.
        assertEquals(android.view.View.GONE, pass.getVisibility());
        // the user swipes through to the fourth page
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(3);
        // Lets the page-change callback run, which checks the radio button and shows the pass
        // button.
        ShadowLooper.idleMainLooper();
        assertTrue(((android.widget.RadioButton) guide.findViewById(R.id.rb_four)).isChecked());
        assertEquals(android.view.View.VISIBLE, pass.getVisibility());
        Tap.tap(pass);
        ShadowLooper.idleMainLooper();
        // The guide starts its next screen through the application context, so the application's
        // shadow records it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The login page is a FragmentHolderActivity whose "fragment_name" extra names
        // LoginFragment.
        assertEquals(LoginFragment.class.getName(), next.getStringExtra("fragment_name"));
        assertTrue(guide.isFinishing());
    }

    /**
     * Returns null if the splash started nothing, even after all posted work has run.
     */
    private Intent launchSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs messages the splash posted, such as a delayed jump, before reading the started
        // activity.
        ShadowLooper.idleMainLooper();
        return shadowOf(splash).getNextStartedActivity();
    }
}
