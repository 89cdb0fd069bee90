/*
 * Checks the live home opened by super_live_list: the first page of its list, which page each row
 * opens by status, and reserving then cancelling from a row's button. openHome serves two lives
 * before routing: lv1 with liveStatus 1, and lv2 with liveStatus 2 and subscribe 0. It also serves
 * an empty category list and an empty subscribe reply, so every test starts from the same rows.
 */
package net.belrivo.cjr.android.live;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** L1, L3: the live home opened by the super_live_list deep link, its upcoming list, and reserving / cancelling a live. */
@RunWith(RobolectricTestRunner.class)
public class LiveHomeTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    private FragmentHolderActivity openHome() throws Exception {
        // The list sits under live_list, with total 2 matching its two entries.
        app.data("v1/live/3.0/liveList", "{\"live_list\":{\"total\":\"2\",\"list\":["
                + "{\"liveId\":\"lv1\",\"title\":\"Engine talk\",\"liveStatus\":\"1\",\"onlineNum\":\"30\"},"
                + "{\"liveId\":\"lv2\",\"title\":\"Brake clinic\",\"liveStatus\":\"2\",\"subscribe\":\"0\",\"subscribeNum\":\"12\",\"startTime\":\"05-01 10:00\"}]}}");
        app.data("v1/live/3.0/categoryList", "{\"list\":[]}");
        app.data("v1/interactClass/subscribe", "{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://super_live_list.x?params=" + Uri.encode("{}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveHomeFragment.class.getName(), opened.getStringExtra("fragment_name"));
        return app.open(opened);
    }

    @Test
    public void deepLinkShowsTabsAndUpcomingListWhoseRowsOpenWatchOrDetail() throws Exception {
        FragmentHolderActivity host = openHome();
        String body = app.request("v1/live/3.0/liveList").body;
        // The first load asks for page 1 with size 10.
        assertTrue(body, body.contains("\"page\":\"1\"") && body.contains("\"size\":\"10\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = Rows.texts(root);
        assertTrue(texts.toString(), texts.contains("直播回放") && texts.contains("Engine talk") && texts.contains("Brake clinic"));
        // Only lv2 carries a startTime and is unreserved, so the 预约 button and its start time must
        // come from its row.
        assertTrue(texts.toString(), texts.contains("预约") && texts.contains("05-01 10:00"));

        // A status-1 row opens WatchFragment as live_living; the status-2 row opens the preview
        // page instead.
        Tap.tap(Rows.row(root, "Engine talk"));
        Intent watch = shadowOf(host).getNextStartedActivity();
        assertEquals(WatchFragment.class.getName(), watch.getStringExtra("fragment_name"));
        assertEquals("lv1", watch.getBundleExtra("args").getString("live_id"));
        assertEquals("live_living", watch.getBundleExtra("args").getString("live_form"));
        Tap.tap(Rows.row(root, "Brake clinic"));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveAdvanceDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        assertEquals("lv2", detail.getBundleExtra("args").getString("live_id"));
    }

    @Test
    public void reserveThenCancelSendsStatusAndFlipsTheRow() throws Exception {
        FragmentHolderActivity host = openHome();
        View root = host.getWindow().getDecorView();
        Tap.tap(Rows.find(root, "预约"));
        app.settle();
        // The last recorded request is read because this test hits the subscribe path twice, and
        // each assertion must see the newest body.
        String body = app.server.requests().get(app.server.requests().size() - 1).body;
        assertTrue(body, body.contains("\"id\":\"lv2\"") && body.contains("\"type\":\"1\"") && body.contains("\"status\":\"1\""));
        assertEquals("预约成功，直播开始时通知你", SchemeKeysTest.toastText());
        assertTrue(Rows.texts(root).contains("已预约"));

        // Tapping the same button, now labelled 已预约, cancels: it sends status 2, and the label
        // goes back to 预约.
        Tap.tap(Rows.find(root, "已预约"));
        app.settle();
        body = app.server.requests().get(app.server.requests().size() - 1).body;
        assertTrue(body, body.contains("\"status\":\"2\""));
        assertEquals("预约已取消", SchemeKeysTest.toastText());
        assertTrue(Rows.texts(root).contains("预约"));
    }
}
