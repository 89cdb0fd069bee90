/*
 * Checks the live column under Robolectric, starting from a stubbed live home with one section
 * that holds one item, where the item's viewUrl is a course deep link. The live_index link is
 * routed from a bare MainActivity, and the started intent is opened in the rule's host activity.
 * Tapping the item must then start the course details page, with the course_id carried by that
 * link.
 */
package net.belrivo.cjr.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.Tap;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** C29: the live column opened by the live_index deep link, its sections, and an item's scheme (the tabbed list inside a row is not laid out here). */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void livePageShowsSectionsAndOpensAnItemsScheme() throws Exception {
        // The item's viewUrl is itself a course_detail link with URI-encoded params, so the tap
        // goes through the scheme router a second time; c9 is what the last assertion expects.
        String courseLink = "bqzkcjr://course_detail.x?params=" + Uri.encode("{\"course_id\":\"c9\"}");
        app.data("v1/live/home", "{\"list\":[{\"title\":\"Coming up\",\"type\":\"2\",\"list\":["
                + "{\"id\":\"1\",\"title\":\"Engine talk\",\"startTime\":\"10:00\",\"liveStatus\":\"2\",\"viewUrl\":\"" + courseLink + "\"}]}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The activity is built but never set up, and Robolectric records the activity that route
        // starts instead of launching it.
        SchemeRouter.route(main, "bqzkcjr://live_index.x?params=" + Uri.encode("{}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePageFragment.class.getName(), opened.getStringExtra("fragment_name"));
        FragmentHolderActivity host = app.open(opened);

        app.request("v1/live/home");
        View root = host.getWindow().getDecorView();
        // This heading is not in the stubbed data, so the page itself must supply it.
        assertTrue(CourseScreenRule.texts(root).contains("直播专栏"));
        androidx.recyclerview.widget.RecyclerView sections = host.findViewById(net.belrivo.cjr.android.R.id.rv_live_page);
        assertEquals("the column opens at its top", 0, sections.computeVerticalScrollOffset());

        Tap.tap(CourseScreenRule.find(root, "Engine talk"));
        // Runs the work the tap posted to the main looper, so the started intent is recorded
        // before it is read.
        ShadowLooper.idleMainLooper();
        Intent course = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailsFragment.class.getName(), course.getStringExtra("fragment_name"));
        assertEquals("c9", course.getBundleExtra("args").getString("course_id"));
    }
}
