/*
 * Drives the class notice and class playback screens end to end under Robolectric. Each test stubs
 * the backend's answers through the rule, routes a bqzkcjr deep link through SchemeRouter from a
 * bare MainActivity, and checks that the router started the holder activity for the expected
 * fragment. It then opens that intent and asserts on the requests sent, the texts shown, the
 * toasts, the clipboard and the video player's state. The stubs must be in place before routing,
 * because the page asks for its data as it opens.
 */
package net.belrivo.cjr.android.interact_class;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import cn.jzvd.Jzvd;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.live.Rows;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.android.scheme.SchemeRouter;
import net.belrivo.cjr.android.views.CustomVideoView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** I3, I5: a class notice opened by interact_class_notice (subscribe, copy the class address), and a class playback opened by interact_class_playback (video URL and study report). */
@RunWith(RobolectricTestRunner.class)
public class ClassNoticeAndPlaybackTest {
    /**
     * Supplies the stubbed backend (data), the recorded requests (request), opening an intent as a
     * live activity (open) and running pending work (settle).
     */
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /** The backend's answers for playback p1 of video v1, whose details give no report interval. */
    private void playbackWithoutAReportInterval() throws Exception {
        // Unlike the details in the second test, these carry no recordLimit and no intro; the
        // missing recordLimit is what the last test means by a playback without a report interval.
        app.data("v1/interactClass/playbackInfo", "{\"title\":\"Clutch rerun\",\"startTime\":\"05-01\",\"playNum\":\"9\",\"playRecord\":\"0\"}");
        // The last test registers a ShadowMediaPlayer entry under this exact address, so the two
        // strings must stay identical.
        app.data("v1/video/playurl", "{\"vid\":\"v1\",\"playurl\":\"http://127.0.0.1/v1.mp4\"}");
        // Both report endpoints answer with an empty object, so the calls succeed without giving
        // the page any fields.
        app.data("v1/common/service/resetReport", "{}");
        app.data("v1/interactClass/report", "{}");
    }

    /**
     * Routes the deep link and opens the resulting intent, returning the live host so its views
     * can be inspected.
     */
    private FragmentHolderActivity route(String key, String params, Class<?> page) {
        return app.open(routed(key, params, page));
    }

    private static Intent routed(String key, String params, Class<?> page) {
        // The activity is only built, never created; it serves just as the context that the router
        // starts from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The JSON params are URI-encoded into the params query value, so their quotes and braces
        // survive inside the link.
        SchemeRouter.route(main, "bqzkcjr://" + key + ".x?params=" + Uri.encode(params));
        // If the router starts nothing, opened is null and the next line fails with a
        // NullPointerException instead of an assertion message.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(page.getName(), opened.getStringExtra("fragment_name"));
        return opened;
    }

    @Test
    public void noticeShowsTheClassAndTurnsOnTheReminder() throws Exception {
        // With subscribe "0" the page offers the 开启提醒 button that is tapped below; loginUrl is the
        // class address that is later copied.
        app.data("v1/interactClass/subscribeInfo", "{\"title\":\"Gearbox basics\",\"loginUrl\":\"https://pc.example/c1\",\"status\":\"0\","
                + "\"subscribe\":\"0\",\"subscribeNum\":\"4\",\"startTime\":\"05-02 09:00\",\"intro\":\"Gears\"}");
        app.data("v1/interactClass/subscribe", "{}");
        FragmentHolderActivity host = route("interact_class_notice", "{\"class_id\":\"c1\"}", SubscribeDetailFragment.class);
        // The deep link's class_id reaches the backend under the key classId.
        assertTrue(app.request("v1/interactClass/subscribeInfo").body.contains("\"classId\":\"c1\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = Rows.texts(root);
        assertTrue(texts.toString(), texts.contains("预告详情") && texts.contains("Gearbox basics") && texts.contains("https://pc.example/c1")
                && texts.contains("活动简介") && texts.contains("05-02 09:00"));

        Tap.tap(Rows.find(root, "开启提醒"));
        // Lets the subscribe answer come back before the toast and the button label are checked.
        app.settle();
        String body = app.request("v1/interactClass/subscribe").body;
        // The reminder request names the class as id, with type "2" and status "1".
        assertTrue(body, body.contains("\"id\":\"c1\"") && body.contains("\"type\":\"2\"") && body.contains("\"status\":\"1\""));
        assertEquals("预约成功，直播开始时通知你", SchemeKeysTest.toastText());
        assertTrue(Rows.texts(root).contains("已开启"));

        // Copying puts the loginUrl from the notice on the clipboard as the first item of the
        // primary clip.
        Tap.tap(Rows.find(root, "复制"));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pc.example/c1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", SchemeKeysTest.toastText());
    }

    @Test
    public void playbackShowsTheClassLoadsTheVideoAndResetsTheStudyReport() throws Exception {
        // These details carry recordLimit "30", the report interval that the last test leaves out.
        app.data("v1/interactClass/playbackInfo", "{\"title\":\"Clutch rerun\",\"startTime\":\"05-01\",\"playNum\":\"9\",\"intro\":\"Clutches\","
                + "\"playRecord\":\"0\",\"recordLimit\":\"30\"}");
        app.data("v1/video/playurl", "{\"vid\":\"v1\",\"playurl\":\"http://127.0.0.1/v1.mp4\"}");
        app.data("v1/common/service/resetReport", "{}");
        FragmentHolderActivity host = route("interact_class_playback", "{\"playback_id\":\"p1\",\"vid\":\"v1\"}", PlaybackDetailFragment.class);
        // The route's playback_id is sent as pid, while vid goes to the play-URL request.
        assertTrue(app.request("v1/interactClass/playbackInfo").body.contains("\"pid\":\"p1\""));
        String body = app.request("v1/video/playurl").body;
        assertTrue(body, body.contains("\"vid\":\"v1\"") && body.contains("\"type\":\"interactClass\""));
        body = app.request("v1/common/service/resetReport").body;
        // Opening the page resets the study report for object p1 with type "1".
        assertTrue(body, body.contains("\"object_id\":\"p1\"") && body.contains("\"type\":\"1\""));
        List<String> texts = Rows.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Clutch rerun") && texts.contains("活动简介"));
    }

    /** A playback left while its video address is still loading does not start behind the user's back, and starts on return. */
    @Test
    public void playbackLeftBeforeItsAddressCameStartsOnlyOnReturn() throws Exception {
        playbackWithoutAReportInterval();
        // The lifecycle is driven by hand instead of through app.open, so the activity can be
        // paused before the looper has delivered the play-URL answer.
        org.robolectric.android.controller.ActivityController<FragmentHolderActivity> page = Robolectric.buildActivity(
                FragmentHolderActivity.class, routed("interact_class_playback", "{\"playback_id\":\"p1\",\"vid\":\"v1\"}",
                        PlaybackDetailFragment.class)).create().start().postCreate(null).resume();
        page.pause(); // the user leaves before the address comes back (nothing has run the looper yet)
        // The play-URL answer arrives while the page is paused, so the player must stay in
        // STATE_NORMAL rather than start.
        app.settle();
        CustomVideoView player = page.get().findViewById(R.id.video_view);
        assertEquals(Jzvd.STATE_NORMAL, player.state);
        page.resume();
        // After resuming, the pending address is used and the player moves on to preparing.
        app.settle();
        assertEquals(Jzvd.STATE_PREPARING, player.state);
        // Runs the rest of the lifecycle so the activity and its player are torn down.
        page.pause().stop().destroy();
    }

    /** A class playback without a report interval starts playing, reports the start and does not crash. */
    @Test
    public void playbackWithoutAReportIntervalStartsPlaying() throws Exception {
        playbackWithoutAReportInterval();
        // a ten-minute video that draws its first frame as soon as it plays
        ShadowMediaPlayer.MediaInfo video = new ShadowMediaPlayer.MediaInfo(600_000, 0);
        // The rendering-start info fires 1 ms into playback, so the player reaches STATE_PLAYING
        // without a real decoder.
        video.scheduleInfoAtOffset(1, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The entry is keyed by the same URL that the playurl answer returns.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1/v1.mp4"), video);
        FragmentHolderActivity host = route("interact_class_playback", "{\"playback_id\":\"p1\",\"vid\":\"v1\"}", PlaybackDetailFragment.class);
        // One settle carries the page from the play URL through preparing to playing.
        app.settle();

        CustomVideoView player = host.findViewById(R.id.video_view);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        String body = app.request("v1/interactClass/report").body;
        // The report names the playback id p1 as classId, with type "1".
        assertTrue(body, body.contains("\"classId\":\"p1\"") && body.contains("\"type\":\"1\""));
    }
}
