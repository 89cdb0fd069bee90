/*
 * Runs the app's start path once and prints what happens. It launches SplashActivity against a
 * server on the default data, then follows up to five activity starts. At each hop it prints the
 * activity and its fragments, and polls for the next started intent while running the main looper.
 * At the end it prints every request and writes a PNG of the last activity's window. The server is
 * stopped in a finally block, so a failure still frees its port.
 */
package net.belrivo.cjr.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.base2.UrlConfig;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp).
 * Starts the backend stand-in on its shipped data, launches SplashActivity, follows each activity it
 * starts while running the main looper, prints what is shown and the requests made, and saves a PNG
 * of the last screen to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 picks a free port, and the shared data is used because nothing here writes
        // answers.
        BackendServer server = BackendServer.start(0, new File(BackendServer.DEFAULT_DATA_DIR));
        UrlConfig.environment = server.getBaseUrl();
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Five hops bound the walk, so a chain of redirects cannot loop forever.
            for (int hop = 0; hop < 5; hop++) {
                report(activity);
                Intent next = null;
                // Polls up to 30 times, about 3 s of real time, giving network replies a chance to
                // post back and start the next activity.
                for (int i = 0; i < 30 && next == null; i++) {
                    ShadowLooper.idleMainLooper();
                    next = shadowOf(activity).getNextStartedActivity();
                    if (next == null) {
                        Thread.sleep(100);
                    }
                }
                // No new start within the polling window means the current screen is the final
                // one.
                if (next == null) {
                    break;
                }
                // The next activity class is taken from the intent's component. It must be an
                // Activity, or asSubclass throws.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The intent is passed on, so the next activity gets the same extras a real start
                // would give it.
                activity = Robolectric.buildActivity(cls, next).setup().get();
            }
            for (BackendServer.Request request : server.requests()) {
                System.out.println("REQUEST " + request);
            }
            saveScreen(activity, new File("target/start-screen.png"));
        } finally {
            server.stop();
        }
    }

    private static void report(Activity activity) {
        ShadowLooper.idleMainLooper();
        System.out.println("ACTIVITY " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            System.out.println("FRAGMENTS " + ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
    }

    private static void saveScreen(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap throws on a zero dimension, so a window with no size still gives a 1 by 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode, drawing into this canvas produces real pixels, not an empty
        // bitmap.
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + file.getPath());
    }
}
