/*
 * Opens MainActivity against a fresh backend server started on the default data, selects each of
 * the four tabs in turn, and checks that the matching fragment is visible. It finishes by checking
 * that the home data was requested. The server is started before each test and stopped after it.
 */
package net.belrivo.cjr.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.customization.home.HomeFragment;
import net.belrivo.cjr.android.customization.kind.KindFragment;
import net.belrivo.cjr.android.customization.study.StudyFragment;
import net.belrivo.cjr.android.mine.MineFragment;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** MainActivity after login: its four tabs, each showing its fragment and asking the backend for its data. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the server pick a free port. The shared data folder is used directly because
        // this test writes no answers of its own.
        server = BackendServer.start(0, new File(BackendServer.DEFAULT_DATA_DIR));
        // Points the app's requests at this server's base URL before any activity starts.
        UrlConfig.environment = server.getBaseUrl();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        Intent intent = new Intent().putExtra("type_brand_type", "0");
        // setup runs create, start and resume, so the tab bar is built before it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab segment is expected as the first child of fl_tab_container.
        QMUITabSegment tabs = (QMUITabSegment) ((ViewGroup) main.findViewById(R.id.fl_tab_container)).getChildAt(0);
        Class<?>[] expected = {HomeFragment.class, StudyFragment.class, KindFragment.class, MineFragment.class};
        for (int i = 0; i < expected.length; i++) {
            tabs.selectTab(i);
            // Each switch is given time to finish its fragment transaction and its requests before
            // the check.
            settle();
            assertTrue(expected[i].getSimpleName(), isShown(main, expected[i]));
        }
        // The failure message lists every request the server received, which helps when the home
        // request is missing.
        assertTrue(server.requests().toString(), requested("v1/home/brandHome"));
    }

    private boolean isShown(MainActivity main, Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // isVisible is true only for a fragment that is added, not hidden, and has an attached
            // view that is shown, so fragments kept behind other tabs do not count.
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    private boolean requested(String path) {
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each round moves the main looper forward 100 ms and then sleeps 50 ms of real time, so
     * replies from the server's threads can post back. Ten rounds give 1 s of looper time and
     * about 0.5 s of real time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
