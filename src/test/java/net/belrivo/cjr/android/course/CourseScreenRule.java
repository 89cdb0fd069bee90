/*
 * A JUnit rule that, before each test, starts a BackendServer in a temporary folder, points
 * UrlConfig at it and saves a logged-in user; after the test it stops the server and deletes the
 * folder. Tests write canned replies through data, open screens in a FragmentHolderActivity with
 * open, and then call settle. settle waits for background replies and runs one more frame pass
 * over every opened host, which scrolls views and gives surfaces to laid-out TextureViews. The
 * static helpers search a view tree by text, and request reads back what the app sent.
 */
package net.belrivo.cjr.android.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import net.belrivo.cjr.android.Tap;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.android.response.bean.BrandItem;
import net.belrivo.cjr.android.response.bean.UserInfoItem;
import net.belrivo.cjr.backend.BackendServer;
import net.ralmevio.android.utils.UserDataUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Backend stand-in, a logged-in user, and a screen opened the way NavigationUtils.openFragment opens it. */
public class CourseScreenRule extends ExternalResource {
    /**
     * Holds the backend's files; it is created in before and deleted in after.
     */
    private final TemporaryFolder folder = new TemporaryFolder();
    /**
     * Public so tests can call writeEnvelope and read requests on the server directly.
     */
    public BackendServer server;
    /**
     * Every activity opened through open, kept so settle can run frames for earlier screens that
     * are still alive as well.
     */
    private final List<Activity> hosts = new ArrayList<>();
    /**
     * TextureViews already handed a surface, so a listener hears onSurfaceTextureAvailable at most
     * once per view across many settles.
     */
    private final java.util.Set<TextureView> surfaced = new java.util.HashSet<>();

    @Override
    protected void before() throws Throwable {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        folder.create();
        // Port 0 lets the system pick a free port, and the chosen base URL is read back on the
        // next line.
        server = BackendServer.start(0, folder.getRoot());
        // The app's requests go to this server only after this assignment, so it must come before
        // any screen is opened.
        UrlConfig.environment = server.getBaseUrl();
        Gson gson = new Gson();
        // uid u1 and token tk1 are saved as the current user; u1 later shows up in request bodies
        // such as history/reset.
        UserDataUtils.saveUserInfo(gson.fromJson("{\"uid\":\"u1\",\"token\":\"tk1\"}", UserInfoItem.class),
                gson.fromJson("{\"brand_id\":\"b1\",\"brandType\":\"0\"}", BrandItem.class));
    }

    @Override
    protected void after() {
        server.stop();
        folder.delete();
    }

    public void data(String path, String json) throws IOException {
        // A path can be rewritten in the middle of a test, and later requests then get the new
        // reply.
        server.writeData(path, json);
    }

    public FragmentHolderActivity open(Class<?> fragment, Bundle args) {
        // Uses the same fragment_name and args extras the route tests find on the intents that
        // routes start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class);
        intent.putExtra("fragment_name", fragment.getName());
        intent.putExtra("args", args);
        return open(intent);
    }

    public FragmentHolderActivity open(Intent intent) {
        // setup runs create, start and resume, and visible attaches the window so views are
        // measured and laid out.
        FragmentHolderActivity host = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().visible().get();
        hosts.add(host);
        // Settles before returning, so the screen's first requests are answered and shown when the
        // test reads it.
        settle();
        return host;
    }

    /**
     * Lets requests on the io threads come back, then runs the opened screens' frames as the display
     * would draw them, so that scrolls animated in draw (a pager moving to a tapped tab) come to rest.
     */
    public void settle() {
        // Twenty rounds give about 2 s of looper time and about 1 s of real time for replies
        // arriving on io threads.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs whatever the final replies posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Two passes: scrolls and surfaces handled in the first frame can post work, and the
        // second pass reaches views laid out by it.
        for (int frame = 0; frame < 2; frame++) {
            for (Activity host : hosts) {
                View decor = host.getWindow().getDecorView();
                Tap.computeScrolls(decor);
                giveSurfaces(decor);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Robolectric draws no hardware layers, so a shown TextureView never gets its surface; the display
     * would hand one over as soon as the view is laid out on screen, and a video player starts from there.
     */
    private void giveSurfaces(View view) {
        // Hidden subtrees are skipped; their TextureViews get a surface in a later settle, once
        // shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextureView) {
            TextureView texture = (TextureView) view;
            TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
            // A surface is given only to an attached, non-empty view with a listener. add comes
            // last, so a view is recorded only when it is actually served.
            if (listener != null && texture.isAttachedToWindow() && texture.getWidth() > 0 && texture.getHeight() > 0
                    && surfaced.add(texture)) {
                listener.onSurfaceTextureAvailable(new SurfaceTexture(0), texture.getWidth(), texture.getHeight());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                giveSurfaces(group.getChildAt(i));
            }
        }
    }

    public BackendServer.Request request(String path) {
        // The first request to the path is returned, in the server's recorded order; later repeats
        // of the same path are not reached.
        for (BackendServer.Request request : server.requests()) {
            if (request.path.equals(path)) {
                return request;
            }
        }
        // The error lists every request, which shows what the screen did ask for.
        throw new AssertionError("no request " + path + " in " + server.requests());
    }

    /**
     * Texts of visible TextViews in depth-first order, including empty ones.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, even children that are themselves VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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

    public static View find(View view, String text) {
        // Ignores visibility and returns the first depth-first match, or null; a hidden or
        // off-screen copy can win.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The view showing this text that is on screen (not on a pager's page beside the shown one). */
    public static View findShown(View root, String text) {
        List<View> hits = new ArrayList<>();
        collectAll(root, text, hits);
        for (View hit : hits) {
            // A page beside the shown pager page is laid out off screen, so its global visible
            // rect is empty and it is passed over.
            if (hit.isShown() && hit.getGlobalVisibleRect(new android.graphics.Rect())) {
                return hit;
            }
        }
        return null;
    }

    private static void collectAll(View view, String text, List<View> out) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAll(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    public static Bundle args(String... keyValues) {
        Bundle bundle = new Bundle();
        // Arguments are read as key, value pairs; an odd count throws on the last key, for want of
        // its value.
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return bundle;
    }
}
