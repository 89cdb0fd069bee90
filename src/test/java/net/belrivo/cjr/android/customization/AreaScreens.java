/*
 * Base for the area's screen tests. Before each test it enables clicks, copies the default backend
 * data into a new temp folder, starts a BackendServer on it, points UrlConfig at it and saves a
 * logged-in user with a brand; after each test it drains the main looper and stops the server.
 * Subclasses build intents with route or pageIntent, start them with open and wait with settle.
 * They read results through text, page, nextPage and body. passFirstRun clears MainActivity's
 * first-run guides so later taps reach the real screen.
 */
package net.belrivo.cjr.android.customization;

import net.belrivo.cjr.android.Tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import net.belrivo.cjr.android.BackendData;
import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Shared set-up for the area's screen tests: a logged-in user, a backend on its own data folder. */
public abstract class AreaScreens {
    /**
     * A new server is started for each test in startBackendAndLogIn; body reads its recorded
     * requests.
     */
    protected BackendServer server;

    @Before
    public void startBackendAndLogIn() throws Exception {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        // Each test gets its own copy of the default data in a fresh temp folder, so changes one
        // test makes are not seen by the next.
        File dir = BackendData.copyDefaultDataTo(Files.createTempDirectory("area12").toFile());
        // Port 0 is passed, and the address actually in use is read back with getBaseUrl on the
        // next line.
        server = BackendServer.start(0, dir);
        // Set before any activity is built, so the app's requests in this test go to the local
        // server.
        UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        // Saves uid u1 and token tk1 together with brand b1 of brandType 0, which matches the
        // type_brand_type extra HomeTabsTest passes to MainActivity.
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    @After
    public void stopBackend() {
        // lets ButterKnife's click debouncer re-enable itself before the next test
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** Clicks the list row that holds the view, as a user taps it. */
    protected static void clickRow(View view) {
        // Climbs from the view to the item view whose parent is the RecyclerView; the view must be
        // inside one.
        View row = view;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Tap.tap(row);
    }

    /** The intent the app starts for bqzkcjr://key.x?params=json. */
    protected static Intent route(String key, String paramsJson) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The link host is the key followed by .com, and the params JSON is URI-encoded into the
        // params query.
        SchemeRouter.route(main, "bqzkcjr://" + key + ".com?params=" + Uri.encode(paramsJson));
        return shadowOf(main).getNextStartedActivity();
    }

    /** The intent NavigationUtils.openFragment builds for a fragment with no arguments. */
    protected static Intent pageIntent(Class<?> fragment) {
        // Only fragment_name is set; a caller adds an args bundle itself when the page needs one,
        // as the search test does.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", fragment.getName());
    }

    /** Opens the page an intent names, the way the app starts it, and lets its requests come back. */
    protected static FragmentActivity open(Intent intent) throws InterruptedException {
        // setup takes the activity through create, start and resume, so its fragment is attached
        // before settle waits for requests.
        FragmentActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Returns the first visible top-level fragment, or null when none is visible; child fragments
     * are not searched.
     */
    protected static Fragment page(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** The body of the last request to path, or null when the app never asked. */
    protected String body(String path) {
        // found is overwritten on each match, so the last request wins; a null body becomes an
        // empty string, so null can only mean the path was never requested.
        String found = null;
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                found = request.body == null ? "" : request.body;
            }
        }
        return found;
    }

    protected static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** A shown TextView (under root) reading exactly text. */
    protected static TextView text(View root, String text) {
        // A TextView is returned only when its text matches exactly and it is shown; otherwise the
        // depth-first search goes on through the children in order, and the first match wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next page the activity started: its fragment name, or the activity class. */
    protected static String nextPage(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive pages.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        String name = next.getStringExtra("fragment_name");
        // Pages hosted by FragmentHolderActivity are named by their fragment_name extra, any other
        // activity by its component class.
        return name != null ? name : next.getComponent().getClassName();
    }

    /**
     * Taps through the first-run tour as a new user does (a tap takes each guide away and may move
     * to another tab), shows the tab asked for, and drops the pages the start asked for (the
     * storage permission), so that nextPage reads what the next tap opens.
     */
    protected static void passFirstRun(MainActivity main, int tab) throws InterruptedException {
        // At most five rounds, each selecting the tab, settling and tapping away one shown guide;
        // the loop stops early once no guide is shown.
        for (int i = 0; i < 5; i++) {
            ((com.qmuiteam.qmui.widget.tab.QMUITabSegment) ((ViewGroup) main.findViewById(
                    net.belrivo.cjr.android.R.id.fl_tab_container)).getChildAt(0)).selectTab(tab);
            settle();
            View guide = guide(main.getWindow().getDecorView());
            if (guide == null) {
                break;
            }
            Tap.tap(guide);
            settle();
        }
        // Empties the queue of started intents, since each call removes the one it returns.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request and any page the tour opened
        }
    }

    private static View guide(View root) {
        // Guides are matched by simple class name, so any view class named GuideLayout counts,
        // whatever its package.
        if (root.getClass().getSimpleName().equals("GuideLayout") && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = guide(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void settle() throws InterruptedException {
        // Ten rounds, each idling the main looper 100 ms of its clock and sleeping 50 ms of real
        // time, so work on other threads can post back; that is about half a second of real time
        // per call.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
