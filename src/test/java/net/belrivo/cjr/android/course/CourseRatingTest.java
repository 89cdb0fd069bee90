/*
 * Follows the course details screen from its introduction tab to the rating page, then through
 * listing and sending a review. The details screen is opened directly with course_id c1. The tap
 * on the course row yields an intent, which is opened as a second host. Its review request and
 * list are checked, then a star is tapped, a comment typed and the review submitted.
 */
package net.belrivo.cjr.android.course;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** C21: the rating page opened from the introduction's course row; reviews listed; a four-star review sent. */
@RunWith(RobolectricTestRunner.class)
public class CourseRatingTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void introductionOpensRatingWhichListsAndSubmitsAReview() throws Exception {
        // studyStatus 1 is the value expected to travel on as the rating page's study_state
        // argument.
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes 101\",\"studyStatus\":\"1\",\"courseStatus\":\"1\"}");
        app.data("v1/review/index", "{\"is_review\":\"0\",\"list\":[{\"content\":\"Clear and short\",\"score\":\"5\","
                + "\"user_info\":{\"uid\":\"u2\",\"nickname\":\"Zhao\"}}]}");
        app.data("v1/review/add", "{}");
        FragmentHolderActivity detail = app.open(CourseDetailsFragment.class, CourseScreenRule.args("course_id", "c1"));
        // The introduction tab is found by its label and tapped; settle lets detailDesc come back
        // and fill the course row.
        Tap.tap(CourseScreenRule.find(detail.getWindow().getDecorView(), "介绍"));
        app.settle();
        View title = CourseScreenRule.find(detail.getWindow().getDecorView(), "Brakes 101");
        // Climbs from the course name to the row that is the RecyclerView's direct child, and taps
        // the whole row.
        while (!(title.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            title = (View) title.getParent();
        }
        Tap.tap(title);
        // Runs the click's posted work so the rating intent is recorded on the details host's
        // shadow.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseRatingFragment.class.getName(), opened.getStringExtra("fragment_name"));
        assertEquals("1", opened.getBundleExtra("args").getString("study_state"));

        FragmentHolderActivity host = app.open(opened);
        String body = app.request("v1/review/index").body;
        // The first page of reviews is requested, with page sent as the string "1" beside the
        // course id c1.
        assertTrue(body, body.contains("\"course_id\":\"c1\"") && body.contains("\"page\":\"1\""));
        List<String> texts = CourseScreenRule.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("课程评价") && texts.contains("Clear and short"));

        // The star bar's children are taken in order, so child 3 is the fourth star, and the sent
        // review is expected to score 4.
        ViewGroup stars = host.findViewById(R.id.rating_item_course_rating_head);
        Tap.tap(stars.getChildAt(3));
        // Picking a star is expected to show that star's label at once, without any request.
        assertTrue(CourseScreenRule.texts(host.getWindow().getDecorView()).contains("满意，公认佳作"));
        ((EditText) host.findViewById(R.id.edit_item_course_rating_comment)).setText("Worth the time");
        Tap.tap(host.findViewById(R.id.tv_item_course_rating_head_submit));
        app.settle();
        String sent = app.request("v1/review/add").body;
        // Score, comment and course id must all be in the one review/add body.
        assertTrue(sent, sent.contains("\"course_id\":\"c1\"") && sent.contains("\"score\":\"4\"")
                && sent.contains("\"content\":\"Worth the time\""));
    }
}
