/*
 * Covers the Q&A topic and column pages opened from scheme links, the topic square the column page
 * leads to, and the Q&A home refresh. Each test writes canned replies, then opens the page through
 * QaScreens.openLink or app.open. It checks the request bodies and the texts under the decor view.
 * It then taps rows and buttons and uses QaScreens.started to check which fragment was started and
 * with which arguments.
 */
package net.qa.android.consult;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.response.bean.consult.TopicItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Q&A 5, 6, 7, 3: a topic by question_topic_detail and following it; a column by question_general_list; the topic square. */
@RunWith(RobolectricTestRunner.class)
public class TopicAndColumnTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    @Test
    public void topicLinkShowsTopicItsQuestionsAndFollows() throws Exception {
        app.data("v1/ask/topic/detail", "{\"topic_id\":\"t1\",\"title\":\"Brakes\",\"description\":\"All on brakes\","
                + "\"question_nums\":\"12\",\"attention_nums\":\"3\",\"attention_status\":\"1\"}");
        app.data("v1/ask/question/list", "{\"list\":[{\"question_id\":\"q1\",\"title\":\"Squeal?\"}]}");
        app.data("v1/ask/topic/follow", "{}");
        app.data("v1/ask/topic/unfollow", "{}");
        FragmentHolderActivity host = QaScreens.openLink(app, "question_topic_detail", "{\"topic_id\":\"t1\"}",
                TopicDetailFragment.class);
        assertTrue(app.request("v1/ask/topic/detail").body.contains("\"topic_id\":\"t1\""));
        String sent = app.server.requests().toString();
        // The topic page asks for two question lists for t1, list_type 2 and 3, both on the same
        // path, so the check searches every recorded request.
        assertTrue(sent, sent.contains("{\"list_type\":\"2\",\"topic_id\":\"t1\"") && sent.contains("{\"list_type\":\"3\",\"topic_id\":\"t1\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Brakes", "All on brakes", "12个问题 · 3人关注", "邀您回答", "Squeal?")));
        Tap.tap(CourseScreenRule.find(root, "Squeal?"));
        Bundle question = QaScreens.started(host, QuestionDetailFragment.class);
        assertEquals("q1", question.getString("question_id"));
        // The question page gets page_path topic_detail along with the question id.
        assertEquals("topic_detail", question.getString("page_path"));

        // The first tap sends follow and the second unfollow, each with the topic id.
        Tap.tap(root.findViewById(R.id.btn_attention));
        app.settle();
        assertTrue(app.request("v1/ask/topic/follow").body.contains("\"topic_id\":\"t1\""));
        Tap.tap(root.findViewById(R.id.btn_attention));
        app.settle();
        assertTrue(app.request("v1/ask/topic/unfollow").body.contains("\"topic_id\":\"t1\""));

        Tap.tap(host.findViewById(R.id.btn_ask));
        // Asking from a topic hands the whole topic to the ask page as topic_item.
        TopicItem topic = QaScreens.started(host, AskQuestionFragment.class).getParcelable("topic_item");
        assertEquals("t1", topic.getTopic_id());
    }

    @Test
    public void columnLinkShowsQuestionsAndOpensTheTopicSquare() throws Exception {
        app.data("v1/ask/column/detail", "{\"column_id\":\"col1\",\"title\":\"Mechanics\",\"topic_nums\":\"4\","
                + "\"question_nums\":\"9\",\"page_area\":[{\"model_type\":\"3\",\"model_list\":[{\"title\":\"Brakes\"}]}]}");
        app.data("v1/ask/question/list", "{\"list\":[{\"question_id\":\"q1\",\"title\":\"Squeal?\"}]}");
        FragmentHolderActivity host = QaScreens.openLink(app, "question_general_list", "{\"column_id\":\"col1\"}",
                ColumnDetailFragment.class);
        String body = app.request("v1/ask/question/list").body;
        // The column page lists its questions with list_type 1 and the column id.
        assertTrue(body, body.contains("\"column_id\":\"col1\"") && body.contains("\"list_type\":\"1\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        // 4个话题 · 9个问题 comes from topic_nums 4 and question_nums 9, and Brakes from the page_area
        // module with model_type 3.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Mechanics", "4个话题 · 9个问题", "Brakes", "Squeal?")));
        // Tapping cl_big_img opens q1, the only question in the list.
        Tap.tap(root.findViewById(R.id.cl_big_img));
        assertEquals("q1", QaScreens.started(host, QuestionDetailFragment.class).getString("question_id"));

        Tap.tap(root.findViewById(R.id.btn_topic_more));
        // The square's replies are written after the tap but before the square is opened, since
        // the tap only records the start and opening it sends the requests.
        app.data("v1/ask/column/list", "{\"list\":[{\"column_id\":\"col1\",\"title\":\"Mechanics\"}]}");
        app.data("v1/ask/topic/list", "{\"list\":[{\"topic_id\":\"t1\",\"title\":\"Brakes\",\"question_nums\":\"12\","
                + "\"attention_nums\":\"3\"}]}");
        // The square is opened with the args the column page started it with, which carry col1.
        FragmentHolderActivity square = app.open(TopicPageFragment.class, QaScreens.started(host, TopicPageFragment.class));
        assertTrue(app.request("v1/ask/topic/list").body.contains("\"column_id\":\"col1\""));
        View squareRoot = square.getWindow().getDecorView();
        texts = CourseScreenRule.texts(squareRoot);
        // The square formats the counts as 12条问题  3人关注, with two spaces.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("话题广场", "12条问题  3人关注")));
        Tap.tap(squareRoot.findViewById(R.id.txt_topic_title));
        assertEquals("t1", QaScreens.started(square, TopicDetailFragment.class).getString("topic_id"));
    }

    /** The Q&A home pulled to refresh with topics but no modules shows its topic section once. */
    @Test
    public void homeRefreshedWithOnlyTopicsShowsTheTopicSectionOnce() throws Exception {
        // page_area is empty while topic_area holds one topic.
        app.data("v1/ask/index", "{\"page_area\":[],\"topic_area\":[{\"topic_id\":\"t1\",\"title\":\"Brakes\"}]}");
        FragmentHolderActivity host = app.open(ConsultHomeFragment.class, new Bundle());
        View root = host.getWindow().getDecorView();
        assertTrue(CourseScreenRule.texts(root).contains("问答专区"));
        Tap.pull(root.findViewById(R.id.refresh_view), 1);
        app.settle();
        // Two index requests: the first load and the refresh.
        assertEquals(2, app.server.requests().stream().filter(r -> r.path.equals("v1/ask/index")).count());
        // One row, not two, shows that the refresh replaced the topic section instead of adding a
        // second one.
        assertEquals(1, rowsShowing(root.findViewById(R.id.page_list), "问答专区"));
    }

    /** How many rows of the list show the text, seen while scrolling it down to its end. */
    private static int rowsShowing(RecyclerView list, String text) {
        // Adapter positions go into a set, so a row seen in several scroll steps counts once.
        Set<Integer> rows = new HashSet<>();
        while (true) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (CourseScreenRule.texts(list.getChildAt(i)).contains(text)) {
                    rows.add(list.getChildAdapterPosition(list.getChildAt(i)));
                }
            }
            // The scan ends once the list cannot scroll further down; until then it moves 100 px
            // at a time and reads the rows now showing.
            if (!list.canScrollVertically(1)) {
                return rows.size();
            }
            list.scrollBy(0, 100);
        }
    }
}
