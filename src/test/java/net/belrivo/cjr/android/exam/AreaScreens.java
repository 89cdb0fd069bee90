/*
 * Gives the screen tests one running backend and the saved account state the pages read. It adds
 * helpers to open a fragment page, follow a scheme route, and wait for a view or a request to
 * appear. The constructor must run before any page opens, since it points the app's base URL at
 * the server; callers stop server when done. The waits sleep and advance the main looper in turns,
 * so main-thread work posted after a reply gets run.
 */
package net.belrivo.cjr.android.exam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.UserDataUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared setup for the exam, evaluation, certificate and medal screen tests. */
public final class AreaScreens {
    /**
     * Holds canned replies under the data directory and records each request it receives. It is
     * public so tests can write replies, inspect requests and stop it.
     */
    public final BackendServer server;

    public AreaScreens(File dataDir) throws Exception {
        server = BackendServer.start(0, dataDir);
        // This is a static field, so the last AreaScreens built decides where every later request
        // goes.
        net.belrivo.cjr.android.base2.UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        // Saves user u1 with token tk1 and brand b1 before any page opens, so pages find account
        // data already stored.
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    /** Opens the page the way NavigationUtils.openFragment does. */
    public FragmentHolderActivity open(Class<?> fragment, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class);
        intent.putExtra("fragment_name", fragment.getName());
        // args may be null; the page then receives a null Bundle under args.
        intent.putExtra("args", args);
        return open(intent);
    }

    /** Opens the page an intent started by the app names. */
    public FragmentHolderActivity open(Intent intent) {
        // setup() drives the activity through create, start, resume and visible. The extra idle
        // then runs what the page posted while starting.
        FragmentHolderActivity host = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().get();
        idle();
        return host;
    }

    /** Follows the deep link bqzkcjr://key.com?params=json from MainActivity; returns the intent it starts. */
    public static Intent route(String key, String json) {
        // The activity is built but not set up; only the activities it records as started are read
        // afterwards.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://" + key + ".com?params=" + Uri.encode(json));
        // Returns null if routing started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    public static Bundle args(String... keyValues) {
        Bundle b = new Bundle();
        // Reads the arguments as key, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException when it reaches the last key.
        for (int i = 0; i < keyValues.length; i += 2) b.putString(keyValues[i], keyValues[i + 1]);
        return b;
    }

    public static void idle() {
        // Advances the main looper's clock by 100 ms, running every task due within that time,
        // delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 60 times with 50 ms sleeps, about three seconds in all. On timeout it
        // returns quietly, so callers must assert on the result themselves.
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // One more idle, so work triggered just before the last check has also run.
        idle();
    }

    /** Waits for the text to show in the window and returns its view (null if never). */
    public static TextView waitForText(android.app.Activity host, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        // The one-slot array lets the lambda hand the found view back out.
        waitUntil(() -> (found[0] = findText(host.getWindow().getDecorView(), text)) != null);
        return found[0];
    }

    public static TextView findText(View view, String text) {
        // Matches substrings of shown views only, searching depth first in child order and
        // returning the first hit.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * Returns the first recorded request whose path matches exactly, waiting up to the poll limit.
     * A later request to the same path is therefore never returned.
     */
    public BackendServer.Request request(String path) throws InterruptedException {
        BackendServer.Request[] found = new BackendServer.Request[1];
        waitUntil(() -> {
            for (BackendServer.Request r : server.requests()) if (r.path.equals(path)) { found[0] = r; return true; }
            return false;
        });
        if (found[0] == null) throw new AssertionError("no request " + path + " in " + server.requests());
        return found[0];
    }

    public static Intent nextStarted(android.app.Activity host) {
        return shadowOf(host).getNextStartedActivity();
    }
}
