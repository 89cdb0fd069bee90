/*
 * Opens the column page through the deep-link router with course_type "2" and hosts the routed
 * intent with CourseScreenRule. The introduce answer names the current file and vid, which drive
 * the horizontal play-URL request and the column report. The directory is asked for only once the
 * pager moves to its second page. Taps on the player first reveal its controls and then wait out
 * the double-tap window before a control is tapped.
 */
package net.belrivo.cjr.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.Tap;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** C22-C23: the column page opened by course_comment_detail (type 2): introduction, episode player, catalogue, favourite. */
@RunWith(RobolectricTestRunner.class)
public class MasterTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void columnShowsIntroducePlaysEpisodesAndFavourites() throws Exception {
        // currentVid "v1" and currentId "f1" pick the episode. recordLimit "30" is the value that
        // the zero-interval test replaces with "0".
        app.data("v1/column/introduce", "{\"columnId\":\"col1\",\"title\":\"Tuning masters\",\"favorite\":\"0\","
                + "\"currentVid\":\"v1\",\"currentId\":\"f1\",\"currentTime\":\"0\",\"recordLimit\":\"30\"}");
        app.data("v1/column/directory", "{\"currentId\":\"f1\",\"list\":[{\"fileId\":\"f1\",\"vid\":\"v1\",\"title\":\"Episode one\"},"
                + "{\"fileId\":\"f2\",\"vid\":\"v2\",\"title\":\"Episode two\"}]}");
        app.data("v1/video/playHorizontalUrl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        app.data("v1/attention/addCollect", "{}");
        // Built without setup, this activity only serves as a context for the router.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://course_comment_detail.x?params="
                + Uri.encode("{\"course_id\":\"col1\",\"course_type\":\"2\",\"comment_id\":\"\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MasterFragment.class.getName(), opened.getStringExtra("fragment_name"));
        FragmentHolderActivity host = app.open(opened);

        // The introduce request names the routed course id as columnId.
        assertTrue(app.request("v1/column/introduce").body.contains("\"columnId\":\"col1\""));
        View root = host.getWindow().getDecorView();
        assertTrue(CourseScreenRule.texts(root).contains("Tuning masters"));
        // The play URL request names the vid from introduce, v1.
        assertTrue(app.request("v1/video/playHorizontalUrl").body.contains("\"vid\":\"v1\""));

        ((ViewPager) host.findViewById(R.id.view_pager_master)).setCurrentItem(1);
        // Settling after the switch to the second page lets its directory request go out and be
        // answered; that request carries the column id.
        app.settle();
        assertTrue(app.request("v1/column/directory").body.contains("\"columnId\":\"col1\""));

        Tap.tap(host.findViewById(R.id.cjr_player)); // the title bar shows with the player's controls
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // a single tap is known once no second one follows
        // The favourite icon sits in the player's title bar, which the first tap shows.
        Tap.tap(host.findViewById(R.id.image_player_collect));
        app.settle();
        assertTrue(app.request("v1/attention/addCollect").body.contains("col1"));
    }

    @Test
    public void playingEpisodeSendsTheColumnReport() throws Exception {
        app.data("v1/column/introduce", "{\"columnId\":\"col1\",\"title\":\"Tuning masters\",\"favorite\":\"0\","
                + "\"currentVid\":\"v1\",\"currentId\":\"f1\",\"currentTime\":\"0\",\"recordLimit\":\"30\"}");
        // A directory of one episode, f1, matches the current one from introduce.
        app.data("v1/column/directory", "{\"currentId\":\"f1\",\"list\":[{\"fileId\":\"f1\",\"vid\":\"v1\",\"title\":\"Episode one\"}]}");
        app.data("v1/video/playHorizontalUrl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        app.data("v1/column/report", "{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://course_comment_detail.x?params="
                + Uri.encode("{\"course_id\":\"col1\",\"course_type\":\"2\",\"comment_id\":\"\"}"));
        // app.open takes the routed intent straight from the main activity's shadow.
        FragmentHolderActivity host = app.open(shadowOf(main).getNextStartedActivity());
        // An extra settle gives playback time to start and a report time to be sent.
        app.settle();

        cn.jzvd.Jzvd player = host.findViewById(R.id.cjr_player);
        // Jzvd.state is read directly, and the player must be playing once the staged URL loads.
        assertEquals(cn.jzvd.Jzvd.STATE_PLAYING, player.state);
        String report = app.request("v1/column/report").body;
        // The report names the episode by its file id f1 as videoId, not by its vid v1.
        assertTrue(report, report.contains("\"columnId\":\"col1\"") && report.contains("\"videoId\":\"f1\""));
    }

    /** An episode of a column whose report interval is "0" plays and pauses without a crash. */
    @Test
    public void episodeWithAZeroReportIntervalPlaysAndPauses() throws Exception {
        app.data("v1/column/introduce", "{\"columnId\":\"col1\",\"title\":\"Tuning masters\",\"favorite\":\"0\","
                + "\"currentVid\":\"v1\",\"currentId\":\"f1\",\"currentTime\":\"0\",\"recordLimit\":\"0\"}");
        app.data("v1/column/directory", "{\"currentId\":\"f1\",\"list\":[{\"fileId\":\"f1\",\"vid\":\"v1\",\"title\":\"Episode one\"}]}");
        app.data("v1/video/playHorizontalUrl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        app.data("v1/column/report", "{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://course_comment_detail.x?params="
                + Uri.encode("{\"course_id\":\"col1\",\"course_type\":\"2\",\"comment_id\":\"\"}"));
        FragmentHolderActivity host = app.open(shadowOf(main).getNextStartedActivity());
        app.settle();

        cn.jzvd.Jzvd player = host.findViewById(R.id.cjr_player);
        assertEquals(cn.jzvd.Jzvd.STATE_PLAYING, player.state);
        Tap.tap(player); // the controls show
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // a single tap is known once no second one follows
        // Tapping the start button while playing pauses at once, with no settling.
        Tap.tap(player.startButton);
        assertEquals(cn.jzvd.Jzvd.STATE_PAUSE, player.state);
    }

    private List<BackendServer.Request> server() {
        return app.server.requests();
    }

    private String playRequests() {
        StringBuilder out = new StringBuilder();
        for (BackendServer.Request request : server()) {
            if (request.path.equals("v1/video/playHorizontalUrl")) {
                out.append(request.body);
            }
        }
        return out.toString();
    }
}
