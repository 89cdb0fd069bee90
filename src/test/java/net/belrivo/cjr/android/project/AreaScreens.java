/*
 * Base class for the project and discover screen tests. Before each test it copies the default
 * backend data into a fresh temporary folder, starts a BackendServer on it, points the app's base
 * URL at it and saves a logged-in user; after each test it stops the server. Pages are reached as
 * the app reaches them, by routing a deep link from MainActivity and opening the intent it starts.
 * settle() then runs the main looper until requests have answered, and fails the test if RxJava
 * could not deliver an error meanwhile. The text, layout and row helpers read what a user would
 * see.
 */
package net.belrivo.cjr.android.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up for the project / discover screen tests: backend stand-in, logged-in user, deep links. */
public abstract class AreaScreens {
    /**
     * A new server per test, on its own copied data, so data written by one test never reaches the
     * next.
     */
    protected BackendServer server;
    /** Errors RxJava could not deliver (a crash in a screen's callback), reported by settle(). */
    private static final List<Throwable> RX_ERRORS = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startBackendAndLogIn() throws Exception {
        File data = BackendData.copyDefaultDataTo(java.nio.file.Files.createTempDirectory("area-data").toFile());
        server = BackendServer.start(0, data);
        RX_ERRORS.clear();
        // ButterKnife's click debounce is static and re-enabled by a post to the main looper; a post
        // dropped when an earlier test's looper was reset would swallow this test's first click.
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        // Collecting undeliverable errors lets settle() fail the test with the error as its cause.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(RX_ERRORS::add);
        // Every request the app builds from then on goes to this test's server.
        UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        // User u1 with token tk1 and brand b1 counts as logged in for every screen these tests
        // open.
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Routes bqzkcjr://key.com?params=json from MainActivity, returns the intent it starts. */
    protected static Intent route(String key, String json) {
        // The activity is only built, never set up, and serves as the context the router starts
        // from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Uri.encode percent-encodes the JSON so its quotes and braces survive as a single query
        // parameter.
        SchemeRouter.route(main, "bqzkcjr://" + key + ".com?params=" + Uri.encode(json));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the page the intent names (FragmentHolderActivity) and lets its requests come back. */
    protected static FragmentHolderActivity open(Intent intent) throws InterruptedException {
        // setup() takes the page through create, start and resume, so its first requests are
        // already out when settle() waits for them.
        FragmentHolderActivity activity = Robolectric.buildActivity(FragmentHolderActivity.class, intent)
                .setup().get();
        settle();
        return activity;
    }

    /**
     * Ten rounds each advance the main looper by 100 ms, 1 s of looper time in all, with 50 ms of
     * real sleep between them so network threads can answer and post results for the next round to
     * run.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Only the first collected error is attached; a crash in any callback fails the test here
        // even if its asserts would pass.
        if (!RX_ERRORS.isEmpty()) {
            throw new AssertionError("crash in a screen callback", RX_ERRORS.get(0));
        }
    }

    /**
     * Keeps the last match, so after repeated calls to one path the newest body is checked; no
     * match fails with the whole request log.
     */
    protected BackendServer.Request request(String path) {
        BackendServer.Request found = null;
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                found = request;
            }
        }
        if (found == null) {
            throw new AssertionError("no request to " + path + " in " + server.requests());
        }
        return found;
    }

    /** Every text shown under the view (visible ones only). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible or gone view hides its whole subtree, so none of its texts are taken.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons and edit fields count too; texts come in depth-first
        // order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Lets the page lay itself out on the screen as it does after its data came in (a layout pass
     * and the frames that follow), so rows and controls have their real sizes and places.
     */
    protected static void layOutScreen(View view) {
        // Requesting layout from the root measures the whole window, and idling the looper for 100
        // ms runs that pass and the frames posted after it.
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls the list to the row, as a user swipes to it, and returns the row's view. */
    protected static View rowOnScreen(androidx.recyclerview.widget.RecyclerView list, int position) {
        // The list needs a size before it can scroll; the second pass binds the rows around the
        // new position.
        layOutScreen(list);
        list.scrollToPosition(position);
        layOutScreen(list);
        // Null means the row is still not bound after scrolling; the error names the position and
        // the adapter's item count.
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    protected static String shown(Activity activity) {
        // The list's toString, "[a, b, …]", gives one string to search with contains and to show
        // on failure.
        return texts(activity.getWindow().getDecorView()).toString();
    }

    protected static Intent next(Activity activity) {
        // Robolectric hands out each started intent once, so consecutive calls return the started
        // pages in order.
        return shadowOf(activity).getNextStartedActivity();
    }
}
