/*
 * Covers the live preview page that super_live_detail opens when its params carry type 3 and a
 * live_id. detail() serves a preview for one liveStatus, so each test chooses what the page
 * offers: status 2 offers reserving and status 5 offers the playback. Tests register data, route
 * through openDetail, then inspect request bodies, visible texts and started Intents. The last
 * test registers no preview data and expects the page to finish.
 */
package net.belrivo.cjr.android.live;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** L4: the live advance detail opened by the super_live_detail deep link with type 3; reserving, and the button by live status. */
@RunWith(RobolectricTestRunner.class)
public class LiveAdvanceDetailTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /**
     * With type 3 the router must choose LiveAdvanceDetailFragment; live_id lv2 becomes the liveId
     * of the preview request.
     */
    private FragmentHolderActivity openDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://super_live_detail.x?params=" + Uri.encode("{\"type\":\"3\",\"live_id\":\"lv2\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveAdvanceDetailFragment.class.getName(), opened.getStringExtra("fragment_name"));
        return app.open(opened);
    }

    /**
     * Only liveStatus varies; subscribe 0 and subscribeNum 12 stay fixed, so the reserve button
     * and the count are shown in every state.
     */
    private void detail(String liveStatus) throws Exception {
        app.data("v1/live/2.0/preview", "{\"liveId\":\"lv2\",\"title\":\"Brake clinic\",\"startTime\":\"05-01 10:00\",\"liveStatus\":\""
                + liveStatus + "\",\"subscribe\":\"0\",\"subscribeNum\":\"12\",\"liveDesc\":\"Pads and discs\"}");
    }

    @Test
    public void upcomingDetailShowsTheLiveAndReservesIt() throws Exception {
        detail("2");
        app.data("v1/interactClass/subscribe", "{}");
        FragmentHolderActivity host = openDetail();
        assertTrue(app.request("v1/live/2.0/preview").body.contains("\"liveId\":\"lv2\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = Rows.texts(root);
        assertTrue(texts.toString(), texts.contains("预告详情") && texts.contains("Brake clinic") && texts.contains("05-01 10:00")
                && texts.contains("活动简介") && texts.contains("预约人数"));

        Tap.tap(Rows.find(root, "预约观看"));
        app.settle();
        String body = app.request("v1/interactClass/subscribe").body;
        // Live reservations use the interactClass subscribe endpoint with type 1, where the class
        // screens send type 2; id is the liveId.
        assertTrue(body, body.contains("\"id\":\"lv2\"") && body.contains("\"type\":\"1\"") && body.contains("\"status\":\"1\""));
        assertEquals("预约成功，直播开始时通知你", SchemeKeysTest.toastText());
        assertTrue(Rows.texts(root).contains("已预约"));
    }

    @Test
    public void upcomingDetailWithFewerSubscribersThanTheCountShowsTheirAvatars() throws Exception {
        // Three subscribers are listed while subscribeNum says 12, so the page has more people to
        // count than avatars to draw.
        app.data("v1/live/2.0/preview", "{\"liveId\":\"lv2\",\"title\":\"Brake clinic\",\"startTime\":\"05-01 10:00\","
                + "\"liveStatus\":\"2\",\"subscribe\":\"0\",\"subscribeNum\":\"12\",\"liveDesc\":\"Pads and discs\","
                + "\"subscribeUser\":[{\"uid\":\"u1\",\"nickname\":\"Ann\"},{\"uid\":\"u2\",\"nickname\":\"Bo\"},"
                + "{\"uid\":\"u3\",\"nickname\":\"Cy\"}]}");
        FragmentHolderActivity host = openDetail();
        View root = host.getWindow().getDecorView();
        List<String> texts = Rows.texts(root);
        assertTrue(texts.toString(), texts.contains("预约人数") && texts.contains("12人"));
        // fl_user_root is the container the avatars are added to.
        ViewGroup avatars = root.findViewById(R.id.fl_user_root);
        // the three subscribers, then the placeholder for the rest of the 12
        assertEquals(4, avatars.getChildCount());
        // The row must be visible, not only filled.
        assertTrue(avatars.isShown());
    }

    @Test
    public void endedLiveWithPlaybackOpensThePlayback() throws Exception {
        // Status 5 makes the page offer 查看回放, which opens WatchFragment for the same live with
        // live_form live_playback.
        detail("5");
        FragmentHolderActivity host = openDetail();
        Tap.tap(Rows.find(host.getWindow().getDecorView(), "查看回放"));
        Intent watch = shadowOf(host).getNextStartedActivity();
        assertEquals(WatchFragment.class.getName(), watch.getStringExtra("fragment_name"));
        assertEquals("lv2", watch.getBundleExtra("args").getString("live_id"));
        assertEquals("live_playback", watch.getBundleExtra("args").getString("live_form"));
    }

    @Test
    public void detailThatFailsClosesThePage() {
        FragmentHolderActivity host = openDetail();
        // No preview data is registered in this test. After the request is seen, the main looper
        // is advanced two seconds so a delayed finish is reached before isFinishing is checked.
        app.request("v1/live/2.0/preview");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(host.isFinishing());
    }
}
