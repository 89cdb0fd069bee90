/*
 * Drives the course-category screen from its deep link through to a course. Each test writes
 * canned topic and course lists to the backend, routes the link from a MainActivity, and opens the
 * started intent in a FragmentHolderActivity through CourseScreenRule. The first test checks three
 * things: that the topics request carries the link's item_id, that the selected topic's course is
 * shown, and that tapping it starts the course details screen. The second test moves the tab pager
 * far enough that a page is rebuilt, and checks that the rebuilt page still lists courses.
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

/** C25: the enterprise_course_category deep link, its topic tabs and the selected topic's course list. */
@RunWith(RobolectricTestRunner.class)
public class CourseKindTest {
    /**
     * The rule gives each test its own backend and logged-in user, so data written here lasts for
     * this test only.
     */
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void topicTabsListTheSelectedTopicsCoursesAndOpenACourse() throws Exception {
        // Two topics are offered, so the link's select_topic_id k2 names the second of them rather
        // than the first.
        app.data("v1/topics/topicsList", "{\"list\":[{\"topics_id\":\"k1\",\"name\":\"Engines\"},"
                + "{\"topics_id\":\"k2\",\"name\":\"Brakes\"}]}");
        app.data("v1/topics/courseList", "{\"list\":[{\"courseId\":\"c5\",\"courseName\":\"Disc brakes\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Routing only records a started activity on main's shadow, so the intent is read back and
        // opened by hand through the rule.
        SchemeRouter.route(main, "bqzkcjr://enterprise_course_category.x?params="
                + Uri.encode("{\"title\":\"Repair\",\"item_id\":\"ch9\",\"select_topic_id\":\"k2\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The fragment_name extra shows the route chose CourseKindFragment.
        assertEquals(CourseKindFragment.class.getName(), opened.getStringExtra("fragment_name"));
        FragmentHolderActivity host = app.open(opened);

        // The link's item_id ch9 is expected to travel on as channel_id in the topics request
        // body.
        assertTrue(app.request("v1/topics/topicsList").body.contains("\"channel_id\":\"ch9\""));

        // findShown skips copies of the same text on pager pages built beside the visible one.
        View course = CourseScreenRule.findShown(host.getWindow().getDecorView(), "Disc brakes");
        // Climbs from the title to the RecyclerView's direct child, the whole row, and taps that
        // rather than the inner text view.
        while (!(course.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            course = (View) course.getParent();
        }
        Tap.tap(course);
        // Runs the work posted by the tap, so the started intent is recorded before it is read.
        ShadowLooper.idleMainLooper();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseDetailsFragment.class.getName(), detail.getStringExtra("fragment_name"));
        // c5 is the courseId from the canned course list, passed on as the course_id argument.
        assertEquals("c5", detail.getBundleExtra("args").getString("course_id"));
    }

    @Test
    public void aTopicPageWhoseViewWasRebuiltStillLoadsItsCourses() throws Exception {
        // Four topics put Lights far enough from Engines that the pager drops the Brakes page on
        // the way.
        app.data("v1/topics/topicsList", "{\"list\":[{\"topics_id\":\"k1\",\"name\":\"Engines\"},"
                + "{\"topics_id\":\"k2\",\"name\":\"Brakes\"},{\"topics_id\":\"k3\",\"name\":\"Tyres\"},"
                + "{\"topics_id\":\"k4\",\"name\":\"Lights\"}]}");
        app.data("v1/topics/courseList", "{\"list\":[{\"courseId\":\"c5\",\"courseName\":\"Disc brakes\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://enterprise_course_category.x?params="
                + Uri.encode("{\"title\":\"Repair\",\"item_id\":\"ch9\",\"select_topic_id\":\"k1\"}"));
        FragmentHolderActivity host = app.open(shadowOf(main).getNextStartedActivity());
        View root = host.getWindow().getDecorView();

        // "Brakes" is built beside "Engines" without loading; going to "Lights" destroys its view.
        Tap.tap(CourseScreenRule.find(root, "Lights"));
        // Lets the pager's animated scroll come to rest and the course request for the new page
        // come back.
        app.settle();
        // Only one course list is written, so the Lights page shows Disc brakes as well. This
        // shows loading works before the rebuilt Brakes page is checked.
        assertTrue(CourseScreenRule.findShown(root, "Disc brakes") != null);
        Tap.tap(CourseScreenRule.find(root, "Brakes"));
        app.settle();
        assertTrue("the rebuilt Brakes page shows no courses", CourseScreenRule.findShown(root, "Disc brakes") != null);
    }
}
