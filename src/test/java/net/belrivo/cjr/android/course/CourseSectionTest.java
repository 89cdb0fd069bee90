/*
 * Exercises CourseSectionNewFragment, the section player, inside a FragmentHolderActivity against
 * canned backend replies. Most tests use openSection, which writes a video section, a play URL and
 * a comment list, then opens the screen with section_id s1 and course_id c1. It then calls shown,
 * so that the window reports itself visible and the pre-roll can end. Each test then taps a
 * control and checks both the request body sent and what the screen now shows. onWifi runs before
 * every test and the Config qualifier gives every test a 360 by 1400 dp screen.
 */
package net.belrivo.cjr.android.course;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dueeeke.videoplayer.player.VideoView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.customization.study.ResearchListFragment;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.mine.FlowerFragment;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** C8-C14: the section player, opened as the catalogue opens it (section_id and course_id). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CourseSectionTest {
    /**
     * A fresh rule per test, so replies written by one test never reach another.
     */
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /** On Robolectric's default mobile network the player waits for the user's consent; these tests are on Wi-Fi. */
    @Before
    public void onWifi() {
        // Runs before each test body, so the screen reads a connected Wi-Fi network when it opens.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Robolectric leaves the window's visibility GONE, so the pre-roll's Lottie drawable stays hidden and
     * never ends; a shown window tells its views they are visible.
     */
    private FragmentHolderActivity shown(FragmentHolderActivity host) {
        // Calls View's dispatchVisibilityAggregated(true) on the decor view through reflection.
        // The settle that follows lets the pre-roll finish and playback start.
        ReflectionHelpers.callInstanceMethod(View.class, host.getWindow().getDecorView(), "dispatchVisibilityAggregated",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        app.settle();
        return host;
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the custom toast layout's text_error_toast view; null when no toast has been shown
        // since the last reset.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text_error_toast)).getText().toString();
    }

    /** A video section the user left at 90 s, with seeking locked (procEnable 0, studyStatus 1). */
    private static String videoSection(String currentTime) {
        // currentTime is spliced in as a string, so "90" becomes the saved position and "0" a
        // fresh start. The attachment's vid vd1 is what the play request should carry.
        return "{\"sectionId\":\"s1\",\"courseId\":\"c1\",\"sectionName\":\"Pads\",\"type\":\"2\",\"hasLike\":\"1\","
                + "\"likeNum\":\"8\",\"checkUserLike\":\"1\",\"hasExam\":\"1\",\"favorite\":\"0\",\"currentTime\":\"" + currentTime
                + "\",\"studyStatus\":\"1\",\"procEnable\":\"0\",\"reportLimit\":\"5\",\"next\":{\"sectionId\":\"s2\"},"
                + "\"share\":{\"title\":\"Pads\",\"url\":\"http://127.0.0.1/s1\"},\"attachment\":[{\"vid\":\"vd1\"}]}";
    }

    private FragmentHolderActivity openSection(String currentTime, String comments) throws Exception {
        // All three replies are written before the screen opens, so its first load gets them.
        app.data("v1/course/view/detailSection", videoSection(currentTime));
        app.data("v1/video/playurl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        app.data("v1/comment/getSectionList", comments);
        return shown(app.open(CourseSectionNewFragment.class, CourseScreenRule.args("section_id", "s1", "course_id", "c1")));
    }

    private FragmentHolderActivity openSection() throws Exception {
        // The default case: left at 90 s, with one comment by Zhao.
        return openSection("90", "{\"total\":\"1\",\"list\":[{\"comment_id\":\"m1\",\"comment\":\"Good section\","
                + "\"user_info\":{\"uid\":\"u2\",\"nickname\":\"Zhao\"}}]}");
    }

    private static List<String> texts(Activity host) {
        return CourseScreenRule.texts(host.getWindow().getDecorView());
    }

    private void confirmDialog() {
        // Idling first lets the dialog be created, so the latest dialog is the confirmation and
        // not an older one.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Tap.tap(CourseScreenRule.find(dialog.getWindow().getDecorView(), "确定"));
        app.settle();
    }

    @Test
    public void sectionPlaysItsVideoFromWhereTheUserLeftOff() throws Exception {
        FragmentHolderActivity host = openSection();
        assertTrue(app.request("v1/course/view/detailSection").body.contains("\"section_id\":\"s1\""));
        String play = app.request("v1/video/playurl").body;
        assertTrue(play, play.contains("\"vid\":\"vd1\"") && play.contains("\"type\":\"video\""));
        VideoView<?> player = host.findViewById(R.id.player_view);
        // Playback depends on both the Wi-Fi network from onWifi and the window made visible in
        // shown.
        assertTrue("playing after the pre-roll", player.isPlaying());
        assertTrue(texts(host).toString(), texts(host).contains("Pads"));
        // likeNum 8 from the section reply is shown as the praise count.
        assertEquals("8", ((TextView) host.findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void progressFootprintAndCompletionAreReported() throws Exception {
        app.data("v1/course/view/detailSection", videoSection("90"));
        app.data("v1/video/playurl", "{\"playurl\":\"http://127.0.0.1/v.mp4\"}");
        // Built by hand rather than through app.open, because the test needs the
        // ActivityController to pause the page later. This host is not in the rule's list, so
        // settle does not run its frames.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", CourseSectionNewFragment.class.getName())
                .putExtra("args", CourseScreenRule.args("section_id", "s1", "course_id", "c1"));
        ActivityController<FragmentHolderActivity> page = Robolectric.buildActivity(FragmentHolderActivity.class, intent).setup().visible();
        shown(page.get());
        String footprint = app.request("v1/history/reset").body;
        assertTrue(footprint, footprint.contains("\"section_id\":\"s1\"") && footprint.contains("\"uid\":\"u1\""));
        // The first report keeps the saved position (90 s) while the player is still behind it.
        String report = app.request("v1/course/action/report").body;
        // The type sent is the section's type "2", and time is the saved 90.
        assertTrue(report, report.contains("\"sectionId\":\"s1\"") && report.contains("\"courseId\":\"c1\"")
                && report.contains("\"time\":\"90\"") && report.contains("\"type\":\"2\""));

        page.pause(); // leaving the page records where the user stopped
        app.settle();
        String stop = app.request("v1/history/set").body;
        assertTrue(stop, stop.contains("\"section_id\":\"s1\"") && stop.contains("\"course_id\":\"c1\""));
    }

    @Test
    public void seekingIsRefusedUntilTheSectionIsStudied() throws Exception {
        // A fresh section at 0 s with no comments. onStopTrackingTouch is called on the bar's
        // listener directly, as if a drag had just ended.
        FragmentHolderActivity fresh = openSection("0", "{\"total\":\"0\",\"list\":[]}");
        SeekBar bar = fresh.findViewById(net.belrivo.lib_video.R.id.seekBar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Seeking on an unfinished section is refused with a toast and no request.
        assertEquals("请学完再操作", toastText());

        ShadowToast.reset(); // a finished section (studyStatus 2) may be sought freely
        app.data("v1/course/view/detailSection", videoSection("0").replace("\"studyStatus\":\"1\"", "\"studyStatus\":\"2\""));
        // A second host is opened on the rewritten reply; the first host stays alive beside it.
        FragmentHolderActivity resumed = shown(app.open(CourseSectionNewFragment.class, CourseScreenRule.args("section_id", "s1", "course_id", "c1")));
        bar = resumed.findViewById(net.belrivo.lib_video.R.id.seekBar);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // reset cleared the earlier toast, so any toast here would have come from the new seek.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void nextSectionLoadsTheFollowingSection() throws Exception {
        FragmentHolderActivity host = openSection();
        // Written after the first load, so only the load that follows the tap gets s2 and the
        // section Discs.
        app.data("v1/course/view/nextSection", "{\"sectionId\":\"s2\"}");
        app.data("v1/course/view/detailSection", "{\"sectionId\":\"s2\",\"courseId\":\"c1\",\"sectionName\":\"Discs\",\"type\":\"2\","
                + "\"attachment\":[{\"vid\":\"vd2\"}]}");
        Tap.tap(host.findViewById(R.id.btn_next_section));
        app.settle();
        // The position in s1 is recorded before the screen moves on, and nextSection is asked with
        // s1 as its base.
        assertTrue(app.request("v1/history/set").body.contains("\"section_id\":\"s1\""));
        assertTrue(app.request("v1/course/view/nextSection").body.contains("\"section_id\":\"s1\""));
        boolean loaded = false;
        // request returns the first match, which is the vd1 play request, so all requests are
        // scanned for one carrying vd2.
        for (BackendServer.Request request : app.server.requests()) {
            loaded |= request.path.equals("v1/video/playurl") && request.body.contains("\"vid\":\"vd2\"");
        }
        assertTrue(loaded);
        // The new section's name replaces the old one on the same host instead of opening a new
        // page.
        assertTrue(texts(host).toString(), texts(host).contains("Discs") && !texts(host).contains("Pads"));
    }

    @Test
    public void examAndQuestionnaireButtonsOpenTheirPages() throws Exception {
        // The exam reply is written before the screen opens, then the tap sends exam/index and the
        // exam page is started.
        app.data("v1/exam/index", "{\"status\":\"1\"}");
        FragmentHolderActivity host = openSection();
        Tap.tap(host.findViewById(R.id.btn_exam));
        app.settle();
        String body = app.request("v1/exam/index").body;
        // exam_type "1" is sent together with both the section and the course id.
        assertTrue(body, body.contains("\"section_id\":\"s1\"") && body.contains("\"course_id\":\"c1\"") && body.contains("\"exam_type\":\"1\""));
        assertEquals(ExaminingFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra("fragment_name"));

        // A second section whose attachment carries a schema rather than a vid; it is opened
        // without shown, since it has no video to start.
        app.data("v1/course/view/detailSection", "{\"sectionId\":\"s6\",\"courseId\":\"c1\",\"sectionName\":\"Survey\",\"type\":\"6\","
                + "\"attachment\":[{\"schema\":\"bqzkcjr://research_list.com?params=%7B%7D\"}]}");
        FragmentHolderActivity survey = app.open(CourseSectionNewFragment.class, CourseScreenRule.args("section_id", "s6", "course_id", "c1"));
        TextView enter = survey.findViewById(R.id.btn_pic_detail);
        // For this section the detail button reads 进入问卷, and tapping it routes the schema to the
        // research list page.
        assertEquals("进入问卷", enter.getText().toString());
        Tap.tap(enter);
        ShadowLooper.idleMainLooper();
        assertEquals(ResearchListFragment.class.getName(), shadowOf(survey).getNextStartedActivity().getStringExtra("fragment_name"));
    }

    @Test
    public void likeSendsTheLikeAndCountsIt() throws Exception {
        app.data("v1/common/like", "{}");
        FragmentHolderActivity host = openSection();
        Tap.tap(host.findViewById(R.id.cl_praise));
        app.settle();
        String like = app.request("v1/common/like").body;
        // The like is sent with the section id s1 as its id and like_type "3".
        assertTrue(like, like.contains("\"id\":\"s1\"") && like.contains("\"like_type\":\"3\"") && like.contains("\"status\":\"0\""));
        // checkUserLike "1" is "not liked", so the request carries status 0 and the count goes up.
        assertEquals("9", ((TextView) host.findViewById(R.id.tv_praise)).getText().toString());
    }

    @Test
    public void commentsAreListedPostedAndRepliedTo() throws Exception {
        // Replies for posting a comment and a reply, each handing back a new id.
        app.data("v1/comment/add", "{\"comment_id\":\"m9\"}");
        app.data("v1/comment/addReply", "{\"reply_id\":\"r9\"}");
        FragmentHolderActivity host = openSection();
        assertTrue(app.request("v1/comment/getSectionList").body.contains("\"section_id\":\"s1\""));
        assertTrue(texts(host).toString(), texts(host).contains("Zhao") && texts(host).contains("Good section"));

        View zhaosComment = CourseScreenRule.find(host.getWindow().getDecorView(), "Good section");
        // The comment body is an expandable_text view, and tapping it starts InputCommentActivity
        // with the author's name to reply to.
        assertEquals(R.id.expandable_text, zhaosComment.getId());
        Tap.tap(zhaosComment);
        Intent writer = shadowOf(host).getNextStartedActivity();
        assertEquals(InputCommentActivity.class.getName(), writer.getComponent().getClassName());
        assertEquals("Zhao", writer.getStringExtra("replay_user_name"));
        // Hands back the writer's result as if InputCommentActivity had returned the typed reply.
        shadowOf(host).receiveResult(writer, Activity.RESULT_OK, new Intent().putExtra("comment_content", "Agreed with you"));
        app.settle();
        String reply = app.request("v1/comment/addReply").body;
        // The reply is sent against Zhao's comment m1 and then shown under it.
        assertTrue(reply, reply.contains("\"comment_id\":\"m1\"") && reply.contains("\"reply\":\"Agreed with you\""));
        assertTrue(texts(host).toString(), texts(host).contains("Agreed with you"));

        EditText input = host.findViewById(R.id.edit_course_comment);
        input.setText("Ok!");
        Tap.tap(host.findViewById(R.id.btn_send_comment));
        // "Ok!" is three characters, under the minimum, so only a toast appears and no comment is
        // sent.
        assertEquals("不得少于5个字哦~", toastText());
        // Runs the toast's posted work before the second try.
        ShadowLooper.idleMainLooper();
        input.setText("Nice and clear");
        Tap.tap(host.findViewById(R.id.btn_send_comment));
        app.settle();
        String comment = app.request("v1/comment/add").body;
        // The new comment goes out with comment_type section and section_id s1, then appears in
        // the list.
        assertTrue(comment, comment.contains("\"comment\":\"Nice and clear\"") && comment.contains("\"comment_type\":\"section\"")
                && comment.contains("\"section_id\":\"s1\""));
        assertTrue(texts(host).toString(), texts(host).contains("Nice and clear"));
    }

    @Test
    public void ownCommentAndReplyAreDeletedAfterConfirming() throws Exception {
        app.data("v1/comment/del", "{}");
        app.data("v1/comment/delReply", "{}");
        // The comment and reply belong to u1, the saved user, and both carry can_del 1, so both
        // delete icons are shown.
        FragmentHolderActivity host = openSection("90", "{\"total\":\"1\",\"list\":[{\"comment_id\":\"m1\",\"comment\":\"My notes\","
                + "\"can_del\":\"1\",\"reply_count\":\"1\",\"user_info\":{\"uid\":\"u1\",\"nickname\":\"Me\"},"
                + "\"reply_list\":[{\"reply_id\":\"r1\",\"reply\":\"My own reply\",\"can_del\":\"1\"}]}]}");
        // The reply is deleted first, since removing the comment would take the reply's row with
        // it.
        Tap.tap(host.findViewById(R.id.iv_reply_del));
        confirmDialog();
        assertTrue(app.request("v1/comment/delReply").body.contains("\"reply_id\":\"r1\""));
        assertFalse(texts(host).toString(), texts(host).contains("My own reply"));

        Tap.tap(host.findViewById(R.id.iv_comment_delete));
        confirmDialog();
        assertTrue(app.request("v1/comment/del").body.contains("\"comment_id\":\"m1\""));
        assertFalse(texts(host).toString(), texts(host).contains("My notes"));
    }

    private FragmentHolderActivity openTeacherSection() throws Exception {
        // A section with a teacher whose flower count is 12; there is no video, so the screen is
        // opened without shown.
        app.data("v1/course/view/detailSection", "{\"sectionId\":\"s5\",\"courseId\":\"c1\",\"sectionName\":\"Tyres\",\"type\":\"3\","
                + "\"teacher\":{\"uid\":\"t1\",\"nickname\":\"Wang\",\"score\":\"12\"}}");
        return app.open(CourseSectionNewFragment.class, CourseScreenRule.args("section_id", "s5", "course_id", "c1"));
    }

    @Test
    public void flowerForTheTeacherIsSentAndCounted() throws Exception {
        // A success envelope, code 200, whose message the screen is expected to show as a toast.
        app.server.writeEnvelope("v1/user/flower/teacherConsume", 200, "送花成功", "{}");
        FragmentHolderActivity host = openTeacherSection();
        Tap.tap(host.findViewById(R.id.text_course_player_teacher_flower));
        app.settle();
        assertTrue(app.request("v1/user/flower/teacherConsume").body.contains("\"teacher_id\":\"t1\""));
        assertEquals("送花成功", toastText());
        // A sent flower raises the shown count from 12 to 13.
        assertEquals("13", ((TextView) host.findViewById(R.id.text_course_player_teacher_flower)).getText().toString());
    }

    @Test
    public void tooFewFlowersOffersTheFlowerPage() throws Exception {
        // The same call answered with code 30001 instead; the screen is expected to offer a dialog
        // and no count change.
        app.server.writeEnvelope("v1/user/flower/teacherConsume", 30001, "not enough", "{}");
        FragmentHolderActivity host = openTeacherSection();
        Tap.tap(host.findViewById(R.id.text_course_player_teacher_flower));
        app.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(CourseScreenRule.texts(dialog.getWindow().getDecorView()).contains("小花数量不足,快来领取小花"));
        // The dialog's 领取 button is expected to open the flower page.
        Tap.tap(CourseScreenRule.find(dialog.getWindow().getDecorView(), "领取"));
        ShadowLooper.idleMainLooper();
        assertEquals(FlowerFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra("fragment_name"));
    }
}
