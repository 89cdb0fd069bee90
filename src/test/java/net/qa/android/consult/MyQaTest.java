/*
 * Opens my Q&A through its deep link with both tab indexes at 1 and checks that it lands on the
 * answers under review. It then switches to the questions tab. Both list replies are stubbed up
 * front, and tapping the parent of a row's text opens the answer or question detail.
 */
package net.qa.android.consult;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Q&A 19: my Q&A opened by the mine_question_list deep link at "my answers", "under review". */
@RunWith(RobolectricTestRunner.class)
public class MyQaTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void deepLinkOpensMyAnswersUnderReviewThenMyQuestions() throws Exception {
        app.data("v1/ask/user/question", "{\"list\":[{\"question_id\":\"q2\",\"title\":\"Bleeding?\"}]}");
        app.data("v1/ask/user/answer", "{\"list\":[{\"answer_id\":\"a1\",\"question_id\":\"q1\",\"title\":\"Squeal?\","
                + "\"content\":\"Worn pads\"}]}");
        FragmentHolderActivity host = QaScreens.openLink(app, "mine_question_list",
                "{\"select_tab_index\":\"1\",\"sub_tab_index\":\"1\"}", QAHomeFragment.class);
        String sent = app.server.requests().toString();
        // Tabs 1 and 1 lead to an answer list request with type "2", page "1" and size "10"; the
        // printed request log is searched for that path and body.
        assertTrue(sent, sent.contains("v1/ask/user/answer {\"size\":\"10\",\"page\":\"1\",\"type\":\"2\"}"));
        View root = host.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("我的问答", "审核中", "Worn pads")));
        // The parent of the text view is the row whose click opens the answer.
        Tap.tap(((View) QaScreens.shown(root, "Worn pads").getParent()));
        assertEquals("a1", QaScreens.started(host, AnswerDetailFragment.class).getString("answer_id"));

        Tap.tap(CourseScreenRule.find(root, "我的提问"));
        // settle lets the question list load before its row is searched.
        app.settle();
        Tap.tap(((View) QaScreens.shown(root, "Bleeding?").getParent()));
        assertEquals("q2", QaScreens.started(host, QuestionDetailFragment.class).getString("question_id"));
    }
}
