/*
 * Tests the ask-question page, both posting a new question and editing one, through
 * CourseScreenRule, whose data, open, settle and request calls set replies, open the fragment,
 * settle the page and read sent bodies. The posting test fills title and description and picks
 * topics in the topic dialog from a column's list and from a search. It also attaches a photo
 * through the gallery dialog. It then checks the upload and add bodies, the toast and the question
 * page that was started. Photos are fed in by calling PictureSelectionConfig.listener with a
 * LocalMedia whose file lives in the temporary folder.
 */
package net.qa.android.consult;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.response.bean.consult.TopicItem;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Arrays;
import java.util.List;

/** Q&A 8, 9, 3, 4: asking with topics from the picker's topic square and its search, and an image; editing one's question. */
@RunWith(RobolectricTestRunner.class)
public class AskQuestionTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();
    /**
     * Holds the photo files handed to the picker listener, so the upload has a real file named
     * p1.jpg to send.
     */
    @Rule
    public TemporaryFolder files = new TemporaryFolder();

    /** Ticks the add button of the topic row shown in the picker. */
    private static void addTopic(View picker, String title) {
        // The add button is looked up in the parent of the view showing the title, which makes it
        // the button of that topic's row; idling lets the tap's posted work run.
        Tap.tap(((View) QaScreens.shown(picker, title).getParent()).findViewById(R.id.btn_add_topic));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void askWithTopicsFromSquareAndSearchAndAnImage() throws Exception {
        app.data("v1/ask/column/list", "{\"list\":[{\"column_id\":\"col1\",\"title\":\"Mechanics\"}]}");
        app.data("v1/ask/topic/list", "{\"list\":[{\"topic_id\":\"t1\",\"title\":\"Brakes\"}]}");
        app.data("v1/ask/topic/search", "{\"list\":[{\"topic_id\":\"t2\",\"title\":\"Pads\"}]}");
        app.data("v1/ask/question/image/upload", "{\"img_url\":\"http://127.0.0.1/p1.jpg\"}");
        app.data("v1/ask/question/add", "{\"question_id\":\"q9\"}");
        FragmentHolderActivity host = app.open(AskQuestionFragment.class, new Bundle());
        View root = host.getWindow().getDecorView();
        ((EditText) host.findViewById(R.id.et_title)).setText("Brake squeal");
        ((EditText) host.findViewById(R.id.et_desc)).setText("Mornings");
        // Title and description alone leave the post button disabled until a topic is added.
        assertFalse("no topic yet", host.findViewById(R.id.btn_add_question).isEnabled());

        // The add-topic prompt opens the topic picker dialog.
        Tap.tap(CourseScreenRule.find(root, "添加话题（至少添加一个话题）"));
        app.settle();
        View picker = QaScreens.dialog(host, "topic_dialog");
        // The picker lists topics for the first column from the column list, col1.
        assertTrue(app.request("v1/ask/topic/list").body.contains("\"column_id\":\"col1\""));
        assertTrue(CourseScreenRule.texts(picker).contains("Mechanics"));
        addTopic(picker, "Brakes");
        EditText search = picker.findViewById(R.id.et_search_topic);
        search.setText("pad");
        // Search is fired by the keyboard's search action, not by typing, so the keyword pad is
        // sent only after this call.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
        assertTrue(app.request("v1/ask/topic/search").body.contains("\"keyword\":\"pad\""));
        addTopic(picker, "Pads");
        Tap.tap(picker.findViewById(R.id.btn_finish));
        app.settle();
        List<String> texts = CourseScreenRule.texts(root);
        // With two topics chosen, the prompt shows 2 of the 5 allowed.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Brakes", "Pads", "添加话题（2/5）")));

        // Storage permission is granted up front so the add-image flow is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(host.findViewById(R.id.btn_add_image));
        ShadowLooper.idleMainLooper();
        Tap.tap(QaScreens.dialog(host, "GalleryDialog").findViewById(R.id.btn_choose_photo));
        LocalMedia photo = new LocalMedia(); // what PictureSelector's gallery hands back
        photo.setRealPath(files.newFile("p1.jpg").getPath());
        // Calls the picker's result listener directly, as the gallery would after a pick; it
        // follows the choose-photo tap that opens the picker.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));

        // One tap both uploads the image and posts the question, which carries the URL from the
        // upload reply.
        Tap.tap(host.findViewById(R.id.btn_add_question));
        app.settle();
        assertTrue(app.request("v1/ask/question/image/upload").body.contains("filename=\"p1.jpg\""));
        String body = app.request("v1/ask/question/add").body;
        // topic_ids joins the chosen ids with a comma in the order picked, t1 then t2, and imgs
        // holds the uploaded image's URL.
        assertTrue(body, body.contains("\"title\":\"Brake squeal\"") && body.contains("\"description\":\"Mornings\"")
                && body.contains("\"topic_ids\":\"t1,t2\"") && body.contains("\"imgs\":\"http://127.0.0.1/p1.jpg\""));
        assertEquals("发布成功", SchemeKeysTest.toastText());
        assertEquals("q9", QaScreens.started(host, QuestionDetailFragment.class).getString("question_id"));
        // After posting, the page starts the question page for q9 and finishes itself.
        assertTrue(host.isFinishing());
    }

    @Test
    public void editLoadsOwnQuestionAndSendsTheEdit() throws Exception {
        app.data("v1/ask/question/get", "{\"question_id\":\"q1\",\"title\":\"Why the squeal?\",\"description\":\"Cold\","
                + "\"imgs\":[\"http://127.0.0.1/a.jpg\"],\"topics\":[{\"topic_id\":\"t1\",\"title\":\"Brakes\"}]}");
        app.data("v1/ask/question/edit", "{\"question_id\":\"q1\"}");
        // Passing question_id puts the page in edit mode: it loads that question and sends to the
        // edit path instead of add.
        FragmentHolderActivity host = app.open(AskQuestionFragment.class, CourseScreenRule.args("question_id", "q1"));
        EditText title = host.findViewById(R.id.et_title);
        assertEquals("Why the squeal?", title.getText().toString());
        // The one loaded topic shows as 1 of 5.
        assertTrue(CourseScreenRule.texts(host.getWindow().getDecorView()).contains("添加话题（1/5）"));
        title.setText("Why the front squeal?");
        Tap.tap(host.findViewById(R.id.btn_add_question));
        app.settle();
        String body = app.request("v1/ask/question/edit").body;
        // Only the title changed; description, the single image URL and topic t1 are sent as
        // loaded.
        assertTrue(body, body.contains("\"question_id\":\"q1\"") && body.contains("\"title\":\"Why the front squeal?\"")
                && body.contains("\"description\":\"Cold\"") && body.contains("\"imgs\":\"http://127.0.0.1/a.jpg\"")
                && body.contains("\"topic_ids\":\"t1\""));
        assertEquals("q1", QaScreens.started(host, QuestionDetailFragment.class).getString("question_id"));
    }

    /** A submit retried after the question post failed sends the uploaded image's URL once. */
    @Test
    public void retryAfterFailedPostSendsTheImageOnce() throws Exception {
        app.data("v1/ask/question/image/upload", "{\"img_url\":\"http://127.0.0.1/p1.jpg\"}");
        // The first post fails with a 500 envelope, so the page stays open with the image already
        // uploaded.
        app.server.writeEnvelope("v1/ask/question/add", 500, "发布失败", "null");
        Bundle args = new Bundle();
        // Opening with topic_item preselects t1, so no picker step is needed before submitting.
        args.putParcelable("topic_item", new TopicItem("t1", "Brakes", null, null, null, null, null));
        FragmentHolderActivity host = app.open(AskQuestionFragment.class, args);
        ((EditText) host.findViewById(R.id.et_title)).setText("Brake squeal");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Tap.tap(host.findViewById(R.id.btn_add_image));
        ShadowLooper.idleMainLooper();
        Tap.tap(QaScreens.dialog(host, "GalleryDialog").findViewById(R.id.btn_choose_photo));
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(files.newFile("p1.jpg").getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(photo));
        Tap.tap(host.findViewById(R.id.btn_add_question));
        app.settle();
        assertTrue(app.request("v1/ask/question/add").body.contains("\"imgs\":\"http://127.0.0.1/p1.jpg\""));

        // The retry gets a success reply with question q9.
        app.server.writeEnvelope("v1/ask/question/add", 200, "success", "{\"question_id\":\"q9\"}");
        Tap.tap(host.findViewById(R.id.btn_add_question));
        app.settle();
        String body = null;
        // Keeps the body of the last add request, which is the retry; the assert then matches imgs
        // holding the URL closed by a quote, so a repeated URL would fail it.
        for (BackendServer.Request request : app.server.requests()) {
            body = request.path.equals("v1/ask/question/add") ? request.body : body;
        }
        assertTrue(body, body.contains("\"imgs\":\"http://127.0.0.1/p1.jpg\""));
        assertEquals("q9", QaScreens.started(host, QuestionDetailFragment.class).getString("question_id"));
    }
}
