/*
 * Exercises the comment tab of CourseDetailsFragment through CourseScreenRule. Each test stages
 * endpoint answers with app.data, opens the fragment in a FragmentHolderActivity with course_id
 * c1, taps the tab by its label and settles. Recorded request bodies are then read with
 * app.request, and on-screen text with CourseScreenRule.texts. The page only asks for
 * InputCommentActivity to be started when a comment or reply is written; the test builds that
 * activity itself from the recorded intent, since Robolectric does not launch it.
 */
package net.belrivo.cjr.android.course;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base.InputCommentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** C18 and C19: the "都在说" tab of the course detail page, deleting one's own comment, the write button. */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void commentTabListsCommentsDeletesOwnAndOpensTheInput() throws Exception {
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes\",\"studyStatus\":\"1\",\"courseStatus\":\"1\"}");
        // One comment, m1 by Li, with can_del "1" so its row offers the delete control tapped
        // below. The heading 全部评论 is expected with the regular comments.
        app.data("v1/comment/getCourseList", "{\"total\":\"1\",\"list\":[{\"comment_id\":\"m1\",\"comment\":\"Very useful\","
                + "\"comment_time\":\"today\",\"can_del\":\"1\",\"reply_count\":\"0\",\"user_info\":{\"uid\":\"u1\",\"nickname\":\"Li\"}}]}");
        // An empty object answer lets the delete succeed.
        app.data("v1/comment/del", "{}");
        FragmentHolderActivity host = app.open(CourseDetailsFragment.class, CourseScreenRule.args("course_id", "c1"));
        View root = host.getWindow().getDecorView();
        Tap.tap(CourseScreenRule.find(root, "都在说"));
        app.settle();

        // The first load asks for page "1" of course c1.
        String body = app.request("v1/comment/getCourseList").body;
        assertTrue(body, body.contains("\"course_id\":\"c1\"") && body.contains("\"page\":\"1\""));
        List<String> texts = CourseScreenRule.texts(root);
        assertTrue(texts.toString(), texts.contains("Li") && texts.contains("全部评论"));
        assertEquals(View.VISIBLE, host.findViewById(R.id.text_course_commit).getVisibility());

        // With a single comment, the first delete control in the tree belongs to m1. The confirm
        // dialog is then found through ShadowDialog, and its 确定 button is tapped.
        Tap.tap(root.findViewById(R.id.tv_reply_comment_delete));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Tap.tap(CourseScreenRule.find(dialog.getWindow().getDecorView(), "确定"));
        app.settle();
        assertTrue(app.request("v1/comment/del").body.contains("\"comment_id\":\"m1\""));

        // The write button starts InputCommentActivity with comment_type "course" and the course
        // id, which the add request later echoes.
        Tap.tap(host.findViewById(R.id.text_course_commit));
        ShadowLooper.idleMainLooper();
        Intent input = shadowOf(host).getNextStartedActivity();
        assertEquals(InputCommentActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("course", input.getStringExtra("comment_type"));
        assertEquals("c1", input.getStringExtra("course_id"));

        app.data("v1/comment/add", "{}");
        // Building the activity from the recorded intent carries its extras into the send.
        InputCommentActivity writer = Robolectric.buildActivity(InputCommentActivity.class, input).setup().get();
        ((EditText) writer.findViewById(R.id.edit_course_comment)).setText("Great brakes course");
        // Idling lets any work posted by the text change run before the send button is tapped.
        ShadowLooper.idleMainLooper();
        Tap.tap(writer.findViewById(R.id.text_course_commit_send));
        app.settle();
        String sent = app.request("v1/comment/add").body;
        assertTrue(sent, sent.contains("\"course_id\":\"c1\"") && sent.contains("\"comment\":\"Great brakes course\"")
                && sent.contains("\"comment_type\":\"course\""));
    }

    @Test
    public void deletingARegularCommentBesideATopOneKeepsTheTopOne() throws Exception {
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes\",\"studyStatus\":\"1\",\"courseStatus\":\"1\"}");
        // t1 by Wu sits in top_list and m1 by Li in list, with total "2"; only m1 is marked
        // deletable.
        app.data("v1/comment/getCourseList", "{\"total\":\"2\",\"top_list\":[{\"comment_id\":\"t1\",\"comment\":\"Top one\","
                + "\"reply_count\":\"0\",\"user_info\":{\"uid\":\"u3\",\"nickname\":\"Wu\"}}],\"list\":[{\"comment_id\":\"m1\","
                + "\"comment\":\"Very useful\",\"can_del\":\"1\",\"reply_count\":\"0\",\"user_info\":{\"uid\":\"u1\",\"nickname\":\"Li\"}}]}");
        app.data("v1/comment/del", "{}");
        FragmentHolderActivity host = app.open(CourseDetailsFragment.class, CourseScreenRule.args("course_id", "c1"));
        View root = host.getWindow().getDecorView();
        Tap.tap(CourseScreenRule.find(root, "都在说"));
        app.settle();

        View row = CourseScreenRule.find(root, "Li");
        // Climbing to the direct child of the RecyclerView confines the next lookup to Li's row,
        // so the tapped delete control is m1's and not one found first elsewhere in the tree.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Tap.tap(row.findViewById(R.id.tv_reply_comment_delete));
        ShadowLooper.idleMainLooper();
        Tap.tap(CourseScreenRule.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        app.settle();
        assertTrue(app.request("v1/comment/del").body.contains("\"comment_id\":\"m1\""));
        List<String> texts = CourseScreenRule.texts(root);
        assertTrue(texts.toString(), texts.contains("Wu") && texts.contains("Top one"));
        // With no regular comment left, the 全部评论 heading goes too, while the top comment stays.
        assertTrue(texts.toString(), !texts.contains("Li") && !texts.contains("Very useful") && !texts.contains("全部评论"));
    }

    /** A reply whose send fails is offered again as the draft when the same comment is replied to once more. */
    @Test
    public void aFailedReplyIsKeptAsTheDraft() throws Exception {
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes\",\"studyStatus\":\"1\",\"courseStatus\":\"1\"}");
        app.data("v1/comment/getCourseList", "{\"total\":\"1\",\"list\":[{\"comment_id\":\"m1\",\"comment\":\"Very useful\","
                + "\"reply_count\":\"0\",\"user_info\":{\"uid\":\"u2\",\"nickname\":\"Zhao\"}}]}");
        // An envelope with code 500 and a null payload makes the reply send fail.
        app.server.writeEnvelope("v1/comment/addReply", 500, "busy", "null");
        FragmentHolderActivity host = app.open(CourseDetailsFragment.class, CourseScreenRule.args("course_id", "c1"));
        View root = host.getWindow().getDecorView();
        Tap.tap(CourseScreenRule.find(root, "都在说"));
        app.settle();

        // Tapping the comment text starts a reply input for it, and the started intent is built
        // into an activity.
        Tap.tap(CourseScreenRule.find(root, "Very useful"));
        ActivityController<InputCommentActivity> writer = Robolectric.buildActivity(InputCommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ((EditText) writer.get().findViewById(R.id.edit_course_comment)).setText("Which pads fit?");
        ShadowLooper.idleMainLooper();
        Tap.tap(writer.get().findViewById(R.id.text_course_commit_send));
        writer.pause().stop().destroy(); // the page finished on sending
        // Settling after the input page is gone lets the failed reply come back while only the
        // course page remains.
        app.settle();
        assertTrue(app.request("v1/comment/addReply").body.contains("Which pads fit?"));

        // Replying to the same comment again must prefill the edit text with the failed reply.
        Tap.tap(CourseScreenRule.find(root, "Very useful"));
        InputCommentActivity again = Robolectric.buildActivity(InputCommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Which pads fit?", ((EditText) again.findViewById(R.id.edit_course_comment)).getText().toString());
    }
}
