/*
 * Checks the playback tab of the live home: one page per category from categoryList, the category
 * popup that moves the pager, and a playback row opening WatchFragment as live_playback. The page
 * is opened directly through app.open with null args, not by a deep link. The live list is served
 * empty, since only the playback tab is tested.
 */
package net.belrivo.cjr.android.live;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** L5: the live home's playback tab, one list per category, the category popup, and a playback opening the watch page. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void playbackTabListsACategoryPicksAnotherAndOpensAPlayback() throws Exception {
        app.data("v1/live/3.0/liveList", "{}");
        app.data("v1/live/3.0/categoryList", "{\"list\":[{\"liveTypeId\":\"t1\",\"title\":\"Engines\"},{\"liveTypeId\":\"t2\",\"title\":\"Brakes\"}]}");
        app.data("v1/live/3.0/playbackList", "{\"list\":[{\"liveId\":\"lv9\",\"title\":\"Engine rerun\",\"duration\":\"45:00\",\"playNum\":\"7\"}]}");
        FragmentHolderActivity host = app.open(LiveHomeFragment.class, null);
        View root = host.getWindow().getDecorView();
        // The playback lists are looked for only after this tab is chosen and settle runs.
        Tap.tap(CourseScreenRule.find(root, "直播回放"));
        app.settle();

        // each category's page asks for its own list, in whichever order the requests arrive
        assertTrue(app.server.requests().toString(), app.server.requests().stream().anyMatch(request -> request.path.equals(
                "v1/live/3.0/playbackList") && request.body.contains("\"liveTypeId\":\"t1\"") && request.body.contains("\"page\":\"1\"")));
        List<String> texts = Rows.texts(root);
        // Both category requests get the same served list, so Engine rerun and its 45:00 duration
        // show whichever page answered.
        assertTrue(texts.toString(), texts.contains("Engines") && texts.contains("Brakes") && texts.contains("Engine rerun") && texts.contains("45:00"));

        // iv_classify opens the category popup, which is found as the application's latest
        // PopupWindow.
        Tap.tap(host.findViewById(R.id.iv_classify));
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        Tap.tap(Rows.row(popup.getContentView(), "Brakes"));
        app.settle();
        // Brakes is the second served category, so choosing it must move the pager to index 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) host.findViewById(R.id.live_page)).getCurrentItem());

        // Engine rerun is still on screen after the move, because every category received the same
        // list.
        Tap.tap(Rows.row(root, "Engine rerun"));
        Intent watch = shadowOf(host).getNextStartedActivity();
        assertEquals(WatchFragment.class.getName(), watch.getStringExtra("fragment_name"));
        assertEquals("lv9", watch.getBundleExtra("args").getString("live_id"));
        assertEquals("live_playback", watch.getBundleExtra("args").getString("live_form"));
    }
}
