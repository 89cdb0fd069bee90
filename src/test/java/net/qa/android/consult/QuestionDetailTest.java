/*
 * Covers the question detail page opened by deep link: the answer list and its sort tab,
 * collecting and sharing, and the owner's edit and delete menu. The owner's menu also refuses to
 * delete when a best answer exists. openQuestion stubs the detail and one answer, with userStatus
 * and hasBest spliced into the detail. This lets each test pick between a viewer and the owner,
 * and between a question that can be deleted and one that cannot. Each action is a tap followed by
 * a settle or a main-looper idle before requests, toasts or started pages are checked.
 */
package net.qa.android.consult;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Q&A 10, 11, 12, 18: a question opened by the question_detail deep link; answers and sort, collect, share, delete. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDetailTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    /**
     * In the tests below, userStatus "1" brings the owner's more menu and "3" a plain viewer;
     * hasBest "1" makes delete refuse.
     */
    private FragmentHolderActivity openQuestion(String userStatus, String hasBest) throws Exception {
        app.data("v1/ask/question/detail", "{\"question_id\":\"q1\",\"title\":\"Squeal?\",\"description\":\"When cold\","
                + "\"user_status\":\"" + userStatus + "\",\"question_status\":\"3\",\"isFavorite\":\"0\",\"has_best\":\""
                + hasBest + "\",\"user_info\":{\"nickname\":\"Zhang\"},\"topics\":[{\"topic_id\":\"t1\",\"title\":\"Brakes\"}],"
                + "\"share\":{\"title\":\"Squeal\",\"url\":\"http://127.0.0.1/q1\"}}");
        // The answer row shows likeNum, commentNum and ceate_time together in one line, as
        // asserted below.
        app.data("v1/ask/answer/list", "{\"total\":\"1\",\"list\":[{\"answer_id\":\"a1\",\"content\":\"Worn pads\","
                + "\"likeNum\":\"3\",\"commentNum\":\"2\",\"ceate_time\":\"now\",\"user_info\":{\"nickname\":\"Li\"}}]}");
        return QaScreens.openLink(app, "question_detail", "{\"question_id\":\"q1\"}", QuestionDetailFragment.class);
    }

    @Test
    public void deepLinkShowsQuestionAnswersAndHotSort() throws Exception {
        FragmentHolderActivity host = openQuestion("3", "0");
        assertTrue(app.request("v1/ask/question/detail").body.contains("\"question_id\":\"q1\""));
        // The first list request uses sort "1"; the hot tab below switches it to "2".
        assertTrue(app.request("v1/ask/answer/list").body.contains("\"list_sort\":\"1\""));
        View root = host.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        // The count line comes from total "1", and the row line from 3, 2 and now.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Squeal?", "Zhang", "Brakes", "共1个回答", "Worn pads", "3赞同  2评论  now")));

        Tap.tap(root.findViewById(R.id.tab_hot));
        app.settle();
        assertTrue(app.server.requests().toString().contains("\"list_sort\":\"2\""));

        Tap.tap(CourseScreenRule.find(root, "Worn pads"));
        assertEquals("a1", QaScreens.started(host, AnswerDetailFragment.class).getString("answer_id"));
    }

    @Test
    public void collectAndShareTheQuestion() throws Exception {
        app.data("v1/common/service/fav", "{}");
        // A package named com.sina.weibo is installed so the share dialog finds it present.
        android.content.pm.PackageInfo weibo = new android.content.pm.PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        FragmentHolderActivity host = openQuestion("3", "0");
        TextView collect = host.findViewById(R.id.btn_collect);
        assertEquals("收藏", collect.getText().toString());
        Tap.tap(collect);
        app.settle();
        String body = app.request("v1/common/service/fav").body;
        // Only the presence of fav_type is checked, not its value.
        assertTrue(body, body.contains("\"obj_id\":\"q1\"") && body.contains("\"fav_type\""));
        // After the reply the button label changes to the collected text.
        assertEquals("已收藏", collect.getText().toString());

        Tap.tap(host.findViewById(R.id.btn_share));
        ShadowLooper.idleMainLooper();
        Tap.tap(QaScreens.dialog(host, "ShareDialog").findViewById(R.id.btn_wei_bo));
        ShadowLooper.idleMainLooper();
        // The Weibo action starts an activity carrying the question's share url.
        assertEquals("http://127.0.0.1/q1", shadowOf(host).getNextStartedActivity().getStringExtra("share_url"));
    }

    @Test
    public void ownQuestionMenuEditsOrDeletes() throws Exception {
        app.data("v1/ask/question/delete", "{}");
        FragmentHolderActivity host = openQuestion("1", "0");
        // btn_more opens a popup menu in its own window, which is reached through topWindow.
        Tap.tap(host.findViewById(R.id.btn_more));
        ShadowLooper.idleMainLooper();
        Tap.tap(QaScreens.topWindow().findViewById(R.id.btn_modify));
        assertEquals("q1", QaScreens.started(host, AskQuestionFragment.class).getString("question_id"));

        Tap.tap(QaScreens.topWindow().findViewById(R.id.btn_delete));
        ShadowLooper.idleMainLooper();
        Tap.tap(CourseScreenRule.find(QaScreens.dialog(host, "error_msg_dialog"), "狠心删除"));
        app.settle();
        assertTrue(app.request("v1/ask/question/delete").body.contains("\"question_id\":\"q1\""));
        assertTrue(host.isFinishing());
    }

    @Test
    public void questionWithBestAnswerCannotBeDeleted() throws Exception {
        FragmentHolderActivity host = openQuestion("1", "1");
        Tap.tap(host.findViewById(R.id.btn_more));
        ShadowLooper.idleMainLooper();
        Tap.tap(QaScreens.topWindow().findViewById(R.id.btn_delete));
        // settle gives any request time to go out, so the later check that no delete was sent is
        // meaningful.
        app.settle();
        assertEquals("问题已有最佳答案，无法删除", SchemeKeysTest.toastText());
        // The toast alone answers; no delete request is made.
        assertFalse(app.server.requests().toString().contains("question/delete"));
    }
}
