/*
 * Tests the course detail page reached through the course_detail deep link. openCourse stages a
 * description with the given course status, routes the link from a bare MainActivity, and opens
 * the started intent. The tests check the status button's label and its action for study and exam,
 * the favourite toggle, plan subscription, and sharing to Weibo. Responses for every request a tap
 * triggers are staged before the tap.
 */
package net.belrivo.cjr.android.course;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C1-C6: the course detail page opened by the course_detail deep link; its status, favourite, plan and share buttons. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /**
     * The staged description fixes the name, counts, teacher, plan state and favourite state. Only
     * the course status varies, and it sets the status button's label and its action.
     */
    private FragmentHolderActivity openCourse(String courseStatus) throws Exception {
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes 101\",\"peoples\":\"12\",\"files\":\"2\",\"times\":\"30\","
                + "\"studyStatus\":\"1\",\"courseStatus\":\"" + courseStatus + "\",\"isSubscribePlan\":\"2\",\"favorite\":\"0\","
                + "\"teachers\":[{\"teacherId\":\"t1\",\"name\":\"Wang\",\"desc\":\"Mechanic\"}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The params JSON is URL-encoded into the link; the router puts course_id into the page's
        // arguments.
        SchemeRouter.route(main, "bqzkcjr://course_detail.x?params=" + Uri.encode("{\"course_id\":\"c1\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsFragment.class.getName(), opened.getStringExtra("fragment_name"));
        return app.open(opened);
    }

    @Test
    public void deepLinkShowsIntroduceAndStatus() throws Exception {
        // Status "1" is the study state.
        FragmentHolderActivity host = openCourse("1");
        assertTrue(app.request("v1/course/view/detailDesc").body.contains("\"course_id\":\"c1\""));
        assertEquals("学习", ((TextView) host.findViewById(R.id.text_course_details_status)).getText().toString());
        java.util.List<String> texts = CourseScreenRule.texts(host.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Brakes 101"));
        // The learner count is shown as the "peoples" value followed by "人在学".
        assertTrue(texts.toString(), texts.contains("12人在学"));
        assertTrue(texts.toString(), texts.contains("Wang"));
    }

    @Test
    public void studyJoinsTheCourseAndOpensTheSection() throws Exception {
        // The server's answer names the section to open, s7.
        app.data("v1/course/schedule/add", "{\"course_id\":\"c1\",\"section_id\":\"s7\"}");
        FragmentHolderActivity host = openCourse("1");
        // Tapping study joins the course first, then opens the returned section.
        Tap.tap(host.findViewById(R.id.text_course_details_status));
        app.settle();
        assertTrue(app.request("v1/course/schedule/add").body.contains("\"course_id\":\"c1\""));
        Intent section = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseSectionNewFragment.class.getName(), section.getStringExtra("fragment_name"));
        assertEquals("s7", section.getBundleExtra("args").getString("section_id"));
    }

    @Test
    public void examStatusLoadsTheExamAndOpensIt() throws Exception {
        app.data("v1/exam/index", "{\"status\":\"1\"}");
        // Status "2" turns the button into the exam entry.
        FragmentHolderActivity host = openCourse("2");
        assertEquals("考试", ((TextView) host.findViewById(R.id.text_course_details_status)).getText().toString());
        Tap.tap(host.findViewById(R.id.text_course_details_status));
        app.settle();
        String body = app.request("v1/exam/index").body;
        // The exam is requested for this course with "exam_type" 2.
        assertTrue(body, body.contains("\"course_id\":\"c1\"") && body.contains("\"exam_type\":\"2\""));
        Intent exam = shadowOf(host).getNextStartedActivity();
        assertEquals(ExaminingFragment.class.getName(), exam.getStringExtra("fragment_name"));
    }

    @Test
    public void favouriteAndPlanButtonsSendTheirRequests() throws Exception {
        // Both endpoints are staged because the button toggles: favourite "0" makes the first tap
        // add and the second cancel.
        app.data("v1/attention/addCollect", "{}");
        app.data("v1/attention/cancelCollect", "{}");
        app.data("v1/learn/plan/subscribe", "{}");
        FragmentHolderActivity host = openCourse("1");
        Tap.tap(host.findViewById(R.id.image_player_collect));
        app.settle();
        assertTrue(app.request("v1/attention/addCollect").body.contains("\"course_id\":\"c1\""));
        Tap.tap(host.findViewById(R.id.image_player_collect));
        app.settle();
        // Only checks that the course id appears, whatever key the cancel request uses.
        assertTrue(app.request("v1/attention/cancelCollect").body.contains("c1"));
        // With "isSubscribePlan" 2, the plan button subscribes, sending the course as "object_id"
        // with status 1.
        Tap.tap(host.findViewById(R.id.btn_add_to_plan));
        app.settle();
        String body = app.request("v1/learn/plan/subscribe").body;
        assertTrue(body, body.contains("\"object_id\":\"c1\"") && body.contains("\"status\":\"1\""));
    }

    @Test
    public void moreSharesTheCourseToWeibo() throws Exception {
        // Replaces the description with one that has a share block; it is staged before the page
        // opens, so the page reads this one.
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes 101\",\"studyStatus\":\"1\",\"courseStatus\":\"1\","
                + "\"share\":{\"title\":\"Brakes 101\",\"desc\":\"Learn brakes\",\"url\":\"http://127.0.0.1/s/c1\"}}");
        android.content.pm.PackageInfo weiboApp = new android.content.pm.PackageInfo();
        weiboApp.packageName = "com.sina.weibo";
        // Registers a package with this name in the shadow package manager, so a check for the
        // installed app finds it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weiboApp);
        // Opened directly with arguments rather than through the deep link.
        FragmentHolderActivity host = app.open(CourseDetailsFragment.class, CourseScreenRule.args("course_id", "c1"));
        Tap.tap(host.findViewById(R.id.image_player_more));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Tap.tap(dialog.findViewById(R.id.btn_wei_bo));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Sharing starts WBShareActivity with the share URL and the course id as "share_video_id".
        Intent share = shadowOf(host).getNextStartedActivity();
        assertEquals(net.belrivo.cjr.android.share.WBShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("http://127.0.0.1/s/c1", share.getStringExtra("share_url"));
        assertEquals("c1", share.getStringExtra("share_video_id"));
    }
}
