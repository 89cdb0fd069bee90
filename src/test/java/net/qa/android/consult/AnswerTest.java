/*
 * Covers the answer detail page opened through its deep link, and the answer writer reached from a
 * question page or opened for editing. Each test stubs the backend through CourseScreenRule.data
 * before the page opens. It then taps views with Tap and settles, so requests and their replies
 * finish before bodies are checked. Dialogs are found by fragment tag through QaScreens.dialog,
 * popup menus through QaScreens.topWindow, and pages started from a page through
 * QaScreens.started. The isSelf flag in openAnswer switches the attention button between following
 * the author and opening the owner's menu.
 */
package net.qa.android.consult;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Q&A 13, 14, 15, 16, 17: an answer by the answer_detail deep link with its comments; liking; following its author; deleting; writing and editing answers. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /**
     * Stubs the detail and the comment list, then opens answer a1 by deep link. isSelf is spliced
     * into rel_data: with "0" the attention button follows the author, and with "1" it opens the
     * owner's menu, as the tests below rely on.
     */
    private FragmentHolderActivity openAnswer(String isSelf) throws Exception {
        app.data("v1/ask/answer/detail", "{\"answer_id\":\"a1\",\"content\":\"Worn pads\",\"answer_status\":\"3\","
                + "\"comment_num\":\"1\",\"user_info\":{\"uid\":\"u8\",\"nickname\":\"Li\"},"
                + "\"rel_data\":{\"rel_status\":\"1\",\"is_self\":\"" + isSelf + "\"},\"question\":{\"question_id\":\"q1\","
                + "\"title\":\"Squeal?\"},\"share\":{\"title\":\"A\",\"url\":\"http://127.0.0.1/a\"}}");
        // There is one comment, m1, with can_del "1", so its delete button is there for the delete
        // test.
        app.data("v1/comment/tlist", "{\"total\":\"1\",\"list\":[{\"comment_id\":\"m1\",\"comment\":\"Agreed\","
                + "\"can_del\":\"1\",\"user_info\":{\"nickname\":\"Me\"}}]}");
        return QaScreens.openLink(app, "answer_detail", "{\"answer_id\":\"a1\"}", AnswerDetailFragment.class);
    }

    @Test
    public void deepLinkShowsAnswerAndCommentsFollowsAuthorDeletesOwnComment() throws Exception {
        app.data("v1/attention/follow", "{}");
        app.data("v1/attention/unfollow", "{}");
        app.data("v1/comment/del", "{}");
        FragmentHolderActivity host = openAnswer("0");
        // The page sends the answer id it got from the link params.
        assertTrue(app.request("v1/ask/answer/detail").body.contains("\"answer_id\":\"a1\""));
        String body = app.request("v1/comment/tlist").body;
        // Comments are requested with the answer as obj_id and a page size of "2".
        assertTrue(body, body.contains("\"obj_id\":\"a1\"") && body.contains("\"size\":\"2\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        // The expected texts cover both the page header and the comment row.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Squeal?", "Worn pads", "Li", "Agreed", "Me")));

        // The first tap sends follow and the second sends unfollow for the same author u8, so the
        // button toggles between the two requests.
        Tap.tap(root.findViewById(R.id.btn_attention));
        app.settle();
        assertTrue(app.request("v1/attention/follow").body.contains("\"att_uid\":\"u8\""));
        Tap.tap(root.findViewById(R.id.btn_attention));
        app.settle();
        assertTrue(app.request("v1/attention/unfollow").body.contains("\"att_uid\":\"u8\""));

        Tap.tap(root.findViewById(R.id.btn_comment_delete));
        // Idling the main looper lets the confirm dialog appear before it is looked up.
        ShadowLooper.idleMainLooper();
        Tap.tap(CourseScreenRule.find(QaScreens.dialog(host, "CommonTipDialog"), "确认"));
        app.settle();
        assertTrue(app.request("v1/comment/del").body.contains("\"comment_id\":\"m1\""));
        // After the delete reply the comment row is gone from the page.
        assertFalse(CourseScreenRule.texts(root).contains("Agreed"));
    }

    @Test
    public void likesTheAnswerAndAComment() throws Exception {
        app.data("v1/common/like", "{}");
        FragmentHolderActivity host = openAnswer("0");
        View root = host.getWindow().getDecorView();
        Tap.tap(root.findViewById(R.id.btn_praise));
        app.settle();
        String body = app.request("v1/common/like").body;
        // In these requests an answer like carries like_type "6"; the comment like below carries
        // "4".
        assertTrue(body, body.contains("\"obj_id\":\"a1\"") && body.contains("\"like_type\":\"6\""));
        TextView answerLikes = root.findViewById(R.id.txt_praise_num);
        assertEquals(View.VISIBLE, answerLikes.getVisibility());
        assertEquals("1", answerLikes.getText().toString());

        TextView commentLike = root.findViewById(R.id.txt_praise);
        // Before liking, the comment's like label shows the word; after liking it shows the count
        // "1".
        assertEquals("赞", commentLike.getText().toString());
        Tap.tap(commentLike);
        app.settle();
        // The answer like used the same path, so the last recorded request is taken to get the
        // comment like.
        body = app.server.requests().get(app.server.requests().size() - 1).body;
        assertTrue(body, body.contains("\"obj_id\":\"m1\"") && body.contains("\"like_type\":\"4\""));
        assertEquals("1", ((TextView) root.findViewById(R.id.txt_praise)).getText().toString());
    }

    @Test
    public void ownAnswerMenuEditsOrDeletesTheAnswer() throws Exception {
        app.data("v1/ask/answer/delete", "{}");
        FragmentHolderActivity host = openAnswer("1");
        // With isSelf "1" this button opens the owner's popup menu instead of following.
        Tap.tap(host.findViewById(R.id.btn_attention));
        ShadowLooper.idleMainLooper();
        // The menu is its own window, so it is found through topWindow and not through the page's
        // view tree.
        Tap.tap(QaScreens.topWindow().findViewById(R.id.btn_modify));
        assertEquals("a1", QaScreens.started(host, AddAnswerFragment.class).getString("answer_id"));

        Tap.tap(QaScreens.topWindow().findViewById(R.id.btn_delete));
        ShadowLooper.idleMainLooper();
        // The delete confirmation is tagged error_msg_dialog. Confirming it sends the delete and
        // closes the page.
        Tap.tap(CourseScreenRule.find(QaScreens.dialog(host, "error_msg_dialog"), "狠心删除"));
        app.settle();
        assertTrue(app.request("v1/ask/answer/delete").body.contains("\"answer_id\":\"a1\""));
        assertTrue(host.isFinishing());
    }

    /**
     * Opens question q1, whose stub has no answers, and taps the write button. It then hosts the
     * writer page that was started, types answer and submits. The writer's button must stay
     * disabled until text is typed.
     */
    private FragmentHolderActivity openWriter(String answer) throws Exception {
        app.data("v1/ask/question/detail", "{\"question_id\":\"q1\",\"title\":\"Squeal?\",\"user_status\":\"3\","
                + "\"question_status\":\"3\"}");
        app.data("v1/ask/answer/list", "{\"total\":\"0\",\"list\":[]}");
        FragmentHolderActivity question = QaScreens.openLink(app, "question_detail", "{\"question_id\":\"q1\"}",
                QuestionDetailFragment.class);
        TextView write = question.findViewById(R.id.btn_modify_answer);
        assertEquals("写回答", write.getText().toString());
        Tap.tap(write);
        Bundle args = QaScreens.started(question, AddAnswerFragment.class);
        // started only reads the intent; app.open is what hosts the writer with those args.
        FragmentHolderActivity writer = app.open(AddAnswerFragment.class, args);
        assertEquals("Squeal?", ((TextView) writer.findViewById(R.id.txt_question_title)).getText().toString());
        assertFalse("nothing typed", writer.findViewById(R.id.btn_add_answer).isEnabled());
        ((EditText) writer.findViewById(R.id.et_answer)).setText(answer);
        Tap.tap(writer.findViewById(R.id.btn_add_answer));
        app.settle();
        return writer;
    }

    @Test
    public void writeFromTheQuestionPostsAndOpensTheAnswer() throws Exception {
        app.data("v1/ask/answer/add", "{\"answer_id\":\"a7\"}");
        FragmentHolderActivity writer = openWriter("  New pads  ");
        String body = app.request("v1/ask/answer/add").body;
        // The spaces around "  New pads  " are trimmed before sending, so the body carries "New
        // pads".
        assertTrue(body, body.contains("\"question_id\":\"q1\"") && body.contains("\"content\":\"New pads\""));
        // The id a7 from the add reply is opened as the new answer, and the writer then finishes.
        assertEquals("a7", QaScreens.started(writer, AnswerDetailFragment.class).getString("answer_id"));
        assertTrue(writer.isFinishing());
    }

    @Test
    public void editLoadsTheAnswerAndSendsTheEdit() throws Exception {
        app.data("v1/ask/answer/get", "{\"answer_id\":\"a1\",\"content\":\"Worn pads\",\"question_title\":\"Squeal?\"}");
        app.data("v1/ask/answer/edit", "{\"answer_id\":\"a1\"}");
        // With answer_id in its args the writer loads that answer and sends edit instead of add.
        FragmentHolderActivity writer = app.open(AddAnswerFragment.class, CourseScreenRule.args("answer_id", "a1"));
        EditText input = writer.findViewById(R.id.et_answer);
        assertEquals("Worn pads", input.getText().toString());
        input.setText("Worn discs");
        Tap.tap(writer.findViewById(R.id.btn_add_answer));
        app.settle();
        String body = app.request("v1/ask/answer/edit").body;
        assertTrue(body, body.contains("\"answer_id\":\"a1\"") && body.contains("\"content\":\"Worn discs\""));
    }

    @Test
    public void refusedAnswerOffersMyAnswersUnderReview() throws Exception {
        // Code 600016 with a null body is the refusal that the writer turns into its error dialog.
        app.server.writeEnvelope("v1/ask/answer/add", 600016, "already answered", "null");
        FragmentHolderActivity writer = openWriter("Again");
        View dialog = QaScreens.dialog(writer, "error_msg_dialog");
        assertTrue(CourseScreenRule.texts(dialog).contains("回答发布失败"));
        // The dialog's action opens my Q&A with both tab indexes set to 1.
        Tap.tap(CourseScreenRule.find(dialog, "去查看"));
        Bundle mine = QaScreens.started(writer, QAHomeFragment.class);
        assertEquals(1, mine.getInt("fir_tab"));
        assertEquals(1, mine.getInt("sec_tab"));
    }
}
