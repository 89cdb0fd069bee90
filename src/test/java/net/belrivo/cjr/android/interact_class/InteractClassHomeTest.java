/*
 * Checks the interactive-class home reached by the interact_class_list deep link: the class
 * address and its copy button, the upcoming list with reserving and opening a notice, and the
 * playback tab. openHome serves all four endpoints before routing, so every test starts from the
 * same data. The playback list is served up front, although the last test expects it to be fetched
 * only once its tab is chosen. Row taps are judged by the Intent they start, whose fragment_name
 * and args bundle name the next page and its id.
 */
package net.belrivo.cjr.android.interact_class;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.live.Rows;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** I1, I2, I4: the class home opened by the interact_class_list deep link, its upcoming classes with subscribing, and its playback tab. */
@RunWith(RobolectricTestRunner.class)
public class InteractClassHomeTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /**
     * Routes a link with empty params from a fresh MainActivity, asserts that the started Intent
     * names InteractClassHomeFragment, and opens it through the rule.
     */
    private FragmentHolderActivity openHome() throws Exception {
        app.data("v1/interactClass/bannerList", "{\"loginUrl\":\"https://pc.example/class\",\"list\":[]}");
        app.data("v1/interactClass/subscribeList", "{\"list\":[{\"group_name\":\"Today\",\"group_list\":["
                + "{\"classId\":\"c1\",\"title\":\"Gearbox basics\",\"subscribe\":\"0\",\"subscribeNum\":\"4\",\"startTime\":\"10:00\"}]}]}");
        app.data("v1/interactClass/playbackList", "{\"list\":[{\"pid\":\"p1\",\"vid\":\"v1\",\"title\":\"Clutch rerun\",\"duration\":\"30:00\"}]}");
        app.data("v1/interactClass/subscribe", "{}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://interact_class_list.x?params=" + Uri.encode("{}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(InteractClassHomeFragment.class.getName(), opened.getStringExtra("fragment_name"));
        return app.open(opened);
    }

    @Test
    public void homeShowsTheClassAddressAndCopiesIt() throws Exception {
        FragmentHolderActivity host = openHome();
        // The address asserted below comes from this response's loginUrl, not from its list, which
        // is served empty.
        app.request("v1/interactClass/bannerList");
        List<String> texts = CourseScreenRule.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("小课堂") && texts.contains("直播预告") && texts.contains("精彩回放"));
        assertTrue(texts.contains("https://pc.example/class"));
        Tap.tap(host.findViewById(R.id.btn_class_copy));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://pc.example/class", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", SchemeKeysTest.toastText());
    }

    @Test
    public void upcomingClassSubscribesAndOpensItsNotice() throws Exception {
        FragmentHolderActivity host = openHome();
        String body = app.request("v1/interactClass/subscribeList").body;
        // The upcoming list asks for page 1 with size 5, both sent as strings.
        assertTrue(body, body.contains("\"page\":\"1\"") && body.contains("\"size\":\"5\""));
        View root = host.getWindow().getDecorView();
        assertTrue(Rows.texts(root).toString(), Rows.texts(root).contains("Today") && Rows.texts(root).contains("Gearbox basics"));

        // The row offers 预约 because the served entry has subscribe 0; once settled, the label must
        // flip to 已预约.
        Tap.tap(Rows.find(root, "预约"));
        app.settle();
        body = app.request("v1/interactClass/subscribe").body;
        // The body has the same shape as on the notice screen: id is the row's classId, with type
        // 2 and status 1.
        assertTrue(body, body.contains("\"id\":\"c1\"") && body.contains("\"type\":\"2\"") && body.contains("\"status\":\"1\""));
        assertEquals("预约成功，直播开始时通知你", SchemeKeysTest.toastText());
        assertTrue(Rows.texts(root).contains("已预约"));

        // Tapping the row itself, not its button, opens the notice and passes the row's classId in
        // args as class_id.
        Tap.tap(Rows.row(root, "Gearbox basics"));
        Intent notice = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscribeDetailFragment.class.getName(), notice.getStringExtra("fragment_name"));
        assertEquals("c1", notice.getBundleExtra("args").getString("class_id"));
    }

    @Test
    public void playbackTabLoadsWhenSelectedAndOpensAPlayback() throws Exception {
        FragmentHolderActivity host = openHome();
        View root = host.getWindow().getDecorView();
        // The playback request is only looked for after the tab is tapped and settled, so the tab
        // loads its list when it is selected.
        Tap.tap(CourseScreenRule.find(root, "精彩回放"));
        app.settle();
        assertTrue(app.request("v1/interactClass/playbackList").body.contains("\"page\":\"1\""));
        Tap.tap(Rows.row(root, "Clutch rerun"));
        Intent playback = shadowOf(host).getNextStartedActivity();
        assertEquals(PlaybackDetailFragment.class.getName(), playback.getStringExtra("fragment_name"));
        // The row's pid is passed as class_id and its vid as video_id.
        assertEquals("p1", playback.getBundleExtra("args").getString("class_id"));
        assertEquals("v1", playback.getBundleExtra("args").getString("video_id"));
    }
}
