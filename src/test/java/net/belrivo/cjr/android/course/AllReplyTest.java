/*
 * Follows a course comment deep link through SchemeRouter to the course detail page, then through
 * the reply thread and the reply input. Responses for detail, comment thread and reply are staged
 * through CourseScreenRule before anything opens. The deep link's intent is opened by the rule.
 * The thread dialog is found as the latest dialog, and its reply field starts
 * InputCommentActivity. That activity is built from the started intent, and its send button posts
 * the reply.
 */
package net.belrivo.cjr.android.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.Tap;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.base.InputCommentActivity;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** C20: a comment thread opened by course_comment_detail with a reply id: the comment, its replies, a new reply. */
@RunWith(RobolectricTestRunner.class)
public class AllReplyTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void threadShowsRepliesAndSendsANewReply() throws Exception {
        // The course detail page loads its description too, so it must have a response.
        app.data("v1/course/view/detailDesc", "{\"name\":\"Brakes\",\"studyStatus\":\"1\",\"courseStatus\":\"1\"}");
        // The thread: comment m1 by Zhao with one reply by Qian, all of which must appear in the
        // dialog.
        app.data("v1/comment/detail", "{\"comment\":{\"comment_id\":\"m1\",\"comment\":\"Which pads?\",\"user_info\":{\"uid\":\"u2\",\"nickname\":\"Zhao\"},"
                + "\"reply_list\":[{\"reply_id\":\"r1\",\"reply\":\"Ceramic ones\",\"reply_user_info\":{\"uid\":\"u3\",\"nickname\":\"Qian\"}}]}}");
        app.data("v1/comment/addReply", "{\"reply_id\":\"r2\",\"reply\":\"Thanks a lot\"}");
        // MainActivity is only constructed, not created; the router needs it just as the context
        // that starts the next activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The params JSON is URL-encoded into the link, carrying both the comment id and the reply
        // id.
        SchemeRouter.route(main, "bqzkcjr://course_comment_detail.x?params="
                + Uri.encode("{\"course_id\":\"c1\",\"course_type\":\"1\",\"comment_id\":\"m1\",\"reply_id\":\"r1\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsFragment.class.getName(), opened.getStringExtra("fragment_name"));
        FragmentHolderActivity host = app.open(opened);

        // The thread request names both ids from the link.
        String body = app.request("v1/comment/detail").body;
        assertTrue(body, body.contains("\"comment_id\":\"m1\"") && body.contains("\"reply_id\":\"r1\""));
        // The thread is shown in a dialog, so its views are searched from the dialog's window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        assertTrue(texts.toString(), texts.contains("Which pads?") && texts.contains("Zhao") && texts.contains("Ceramic ones"));

        // The reply field does not take text in place; tapping it starts InputCommentActivity from
        // the host.
        Tap.tap(dialog.findViewById(R.id.et_reply));
        Intent input = shadowOf(host).getNextStartedActivity();
        assertEquals(InputCommentActivity.class.getName(), input.getComponent().getClassName());
        // visible() attaches the window, so the send button passes Tap's isShown check.
        InputCommentActivity writer = Robolectric.buildActivity(InputCommentActivity.class, input).setup().visible().get();
        ((EditText) writer.findViewById(R.id.edit_course_comment)).setText("Thanks a lot");
        ShadowLooper.idleMainLooper();
        Tap.tap(writer.findViewById(R.id.text_course_commit_send));
        // Waits for the reply request, which is sent off the main thread, to finish.
        app.settle();
        String reply = app.request("v1/comment/addReply").body;
        // The reply goes to the thread's comment id with the typed text.
        assertTrue(reply, reply.contains("\"comment_id\":\"m1\"") && reply.contains("Thanks a lot"));
    }
}
