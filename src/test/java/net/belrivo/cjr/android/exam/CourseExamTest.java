/*
 * Tests course quizzes and exams: answering a question, the result page with retake and share, the
 * attempt record and the analysis. Each test starts a fresh backend over a temporary folder and
 * stops it afterwards. Pages that take an exam get it as a Serializable ExamData argument parsed
 * by Gson from the JSON constants, rather than loading it themselves. Replies the page will ask
 * for are stored before it opens.
 */
package net.belrivo.cjr.android.exam;

import net.belrivo.cjr.android.Tap;
import static net.belrivo.cjr.android.exam.AreaScreens.args;
import static net.belrivo.cjr.android.exam.AreaScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.dialog.ShareDialog;
import net.belrivo.cjr.android.evaluation.EvaluationTest;
import net.belrivo.cjr.android.exam_center.ExamAnalysisFragment;
import net.belrivo.cjr.android.login.AccountTest;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Course quizzes and exams: answering, the result page with retake, record and analysis, the attempt history. */
@RunWith(RobolectricTestRunner.class)
public class CourseExamTest {
    /**
     * Fields, without braces, of an attempt still in progress with one question left. rid is the
     * record the answer must name, and option o2 has the text Daily.
     */
    private static final String QUESTION = "\"rid\":\"rec1\",\"course_id\":\"c1\",\"section_id\":\"s1\",\"exam_type\":\"1\","
            + "\"current_progress\":\"1\",\"question_count\":\"1\",\"remaining_time\":\"600\","
            + "\"question_info\":{\"qid\":\"q1\",\"title\":\"Check tyres when?\",\"question_type\":\"1\","
            + "\"option\":[{\"oid\":\"o1\",\"option_type\":\"1\",\"content\":\"Never\"},"
            + "{\"oid\":\"o2\",\"option_type\":\"1\",\"content\":\"Daily\"}]}";
    /**
     * Fields of a finished attempt with score 50 and exam_passed 0, the failed state whose result
     * page offers a retake. Both constants leave out the outer braces, so callers wrap them.
     */
    private static final String FINISHED = "\"rid\":\"rec1\",\"course_id\":\"c1\",\"section_id\":\"s1\",\"exam_type\":\"1\","
            + "\"status\":\"2\",\"exam_score\":\"50\",\"exam_passed\":\"0\",\"exam_accuracy\":\"50\",\"exam_elapsed_time\":\"60\","
            + "\"examRule\":\"1\",\"section_info\":{\"section_name\":\"Tyres\",\"section_sort\":\"1\",\"chapter_sort\":\"2\"},"
            + "\"exam_flower\":{\"free\":\"0\",\"flower\":\"0\",\"flower_count\":\"0\"},"
            + "\"ranking_info\":{\"ranking\":\"3\",\"speed\":{},\"area\":{},\"correct\":{},\"job\":{\"name\":\"Driver\"}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AreaScreens app;

    @Before
    public void setUp() throws Exception {
        AccountTest.enableClicks();
        app = new AreaScreens(folder.getRoot());
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    @Test
    public void quizSubmitsTheChosenOptionAndOpensTheResult() throws Exception {
        // The answer reply is the finished attempt, so submitting leads the quiz page to the
        // result page.
        app.server.writeData("v1/exam/answer", "{" + FINISHED + "}");
        Bundle args = new Bundle();
        args.putSerializable("exam_data", exam("{" + QUESTION + "}"));
        FragmentHolderActivity host = app.open(ExaminingFragment.class, args);
        // Choosing Daily must send option_id as an array holding just o2.
        EvaluationTest.clickWithListener(waitForText(host, "Daily"));
        Tap.tap(host.findViewById(R.id.text_examining_submit));
        BackendServer.Request answer = app.request("v1/exam/answer");
        assertTrue(answer.body, answer.body.contains("\"record_id\":\"rec1\"") && answer.body.contains("\"option_id\":[\"o2\"]"));
        // Waiting for finish ensures the result intent was started before it is read.
        AreaScreens.waitUntil(host::isFinishing);
        assertEquals(TestResultFragment.class.getName(), AreaScreens.nextStarted(host).getStringExtra("fragment_name"));
    }

    @Test
    public void failedQuizResultRetakeLoadsTheQuizAgain() throws Exception {
        // The retake reply is the in-progress question, whose title is awaited at the end.
        app.server.writeData("v1/exam/challenge", "{" + QUESTION + "}");
        Bundle args = new Bundle();
        args.putSerializable("exam_data", exam("{" + FINISHED + "}"));
        FragmentHolderActivity host = app.open(TestResultFragment.class, args);
        // The retake button is found by its visible label.
        TextView retake = waitForText(host, "再考一遍");
        assertNotNull("retake not shown", retake);
        Tap.tap(retake);
        BackendServer.Request challenge = app.request("v1/exam/challenge");
        // The retake request reuses section s1 and exam type 1 from FINISHED, and the same page
        // then shows the returned question.
        assertTrue(challenge.body, challenge.body.contains("\"section_id\":\"s1\"") && challenge.body.contains("\"exam_type\":\"1\""));
        assertNotNull("quiz not shown again", waitForText(host, "Check tyres when?"));
    }

    @Test
    public void recordListsPastAttempts() throws Exception {
        app.server.writeData("v1/exam/courseList", "{\"total\":\"1\",\"list\":[{\"rid\":\"rec1\",\"score\":\"50\",\"passed\":\"0\","
                + "\"accuracy\":\"50%\",\"begin_time\":\"2026-03-04\",\"finish_time\":\"1分钟\"}]}");
        FragmentHolderActivity host = app.open(TestRecordFragment.class,
                args("exam_type", "1", "course_id", "c1", "section_id", "s1"));
        // The accuracy is shown exactly as sent, percent sign included.
        assertNotNull("attempt not listed", waitForText(host, "准确率：50%"));
        BackendServer.Request request = app.request("v1/exam/courseList");
        assertTrue(request.body, request.body.contains("\"section_id\":\"s1\"") && request.body.contains("\"page\":\"1\""));
    }

    @Test
    public void analysisShowsTheAnsweredQuestions() throws Exception {
        app.server.writeData("v1/exam/getParsing", "{\"rule\":\"1\",\"total\":\"1\",\"list\":[{\"qid\":\"q1\","
                + "\"title\":\"Check tyres when?\",\"question_type\":\"1\",\"analysis\":\"Every day before driving\","
                + "\"option\":[{\"oid\":\"o2\",\"option_type\":\"1\",\"content\":\"Daily\",\"answer\":\"1\",\"selected\":\"1\"}]}]}");
        // The exam_id argument rec1 must be sent to the analysis endpoint as record_id.
        FragmentHolderActivity host = app.open(ExamAnalysisFragment.class, args("exam_id", "rec1"));
        assertNotNull("analysis not shown", waitForText(host, "Check tyres when?"));
        assertTrue(app.request("v1/exam/getParsing").body.contains("\"record_id\":\"rec1\""));
    }

    @Test
    public void quizResultShareSavesTheCardToTheGallery() throws Exception {
        // Registers an installed package and grants storage write permission before the result
        // page opens.
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Bundle args = new Bundle();
        args.putSerializable("exam_data", exam("{" + FINISHED + "}"));
        FragmentHolderActivity host = app.open(TestResultFragment.class, args);
        // The toolbar's right icon is expected to open ShareDialog under its simple class name as
        // the tag; idle lets the transaction commit.
        Tap.tap(host.findViewById(R.id.image_view_toolbar_right));
        AreaScreens.idle();
        DialogFragment menu = (DialogFragment) host.getSupportFragmentManager()
                .findFragmentByTag(ShareDialog.class.getSimpleName());
        assertNotNull("share menu not shown", menu);
        // Tapping this share target must insert exactly one JPEG row into the external image
        // collection.
        Tap.tap(menu.getDialog().findViewById(R.id.btn_wei_bo));
        List<ShadowContentResolver.InsertStatement> inserts = org.robolectric.Shadows
                .shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    /**
     * Parses one of the JSON constants into the model the exam pages take as an argument.
     */
    private static ExamData exam(String json) {
        return new Gson().fromJson(json, ExamData.class);
    }
}
