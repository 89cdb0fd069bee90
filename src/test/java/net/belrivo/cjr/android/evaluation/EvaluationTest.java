/*
 * Tests the evaluation screens against a local backend. Each test builds a fresh AreaScreens over
 * its own temporary folder, stores canned replies, and opens one fragment in the holder activity.
 * It then waits for rendered text and checks the request bodies and the intents that taps start.
 * The server is stopped after every test, so replies written in one test never reach another.
 */
package net.belrivo.cjr.android.evaluation;

import net.belrivo.cjr.android.Tap;
import static net.belrivo.cjr.android.exam.AreaScreens.args;
import static net.belrivo.cjr.android.exam.AreaScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.exam.AreaScreens;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Evaluations: the list to complete, answering one, my completed ones and a result report. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest {
    /**
     * A single evaluation row shared by the list tests; rid and ruid are the values later expected
     * as evaluation_id and user_id. The completed-list test changes only ratingStatusType from 1
     * to 2, by matching the value together with the following isStart key, so no other "1" in the
     * row is touched.
     */
    private static final String ITEM = "{\"rid\":\"r1\",\"ruid\":\"ru1\",\"ratingName\":\"Career test\",\"ratingStatusType\":\"1\","
            + "\"isStart\":\"1\",\"peopleConfirmNum\":\"5\",\"questionConfirmNum\":\"2\",\"endTime\":\"2030-01-01\","
            + "\"questionEndTime\":\"10分钟\",\"questionEnds\":\"600\",\"ratingTime\":\"10分钟\",\"completeTime\":\"2026-01-01\"}";

    /**
     * Gives each test its own data directory for the backend's stored replies; JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AreaScreens app;

    @Before
    public void setUp() throws Exception {
        net.belrivo.cjr.android.login.AccountTest.enableClicks();
        app = new AreaScreens(folder.getRoot());
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    @Test
    public void listShowsEvaluationsAndOpensAStartedOneAndMyReports() throws Exception {
        // The request must carry page 1, so the list loads its first page as soon as it opens.
        app.server.writeData("v1/rating/getRating", "{\"ratingRules\":\"rules\",\"list\":[" + ITEM + "]}");
        FragmentHolderActivity host = app.open(EvaluationFragment.class, null);
        assertNotNull("evaluation not listed", waitForText(host, "Career test"));
        assertTrue(app.request("v1/rating/getRating").body.contains("\"page\":\"1\""));

        // Row 0 is the ITEM evaluation. Its rid and ruid must reach the question page under the
        // argument names evaluation_id and user_id.
        clickRow(host, 0);
        Intent question = AreaScreens.nextStarted(host);
        assertEquals(EvaluationQuestionFragment.class.getName(), question.getStringExtra("fragment_name"));
        assertEquals("r1", question.getBundleExtra("args").getString("evaluation_id"));
        assertEquals("ru1", question.getBundleExtra("args").getString("user_id"));

        // Runs the main-thread work left by the row tap before the title action is tapped, so the
        // next started intent read belongs to that second tap.
        ShadowLooper.idleMainLooper();
        Tap.tap(host.findViewById(R.id.text_title_other));
        assertEquals(MyEvaluationFragment.class.getName(), AreaScreens.nextStarted(host).getStringExtra("fragment_name"));
    }

    @Test
    public void myReportsListCompletedOnesAndOpenTheReport() throws Exception {
        // The row is awaited by its completeTime shown after the page's label. findText matches
        // substrings of shown views, so the whole line must appear.
        app.server.writeData("v1/rating/getComplete", "{\"list\":[" + ITEM.replace("\"1\",\"isStart\"", "\"2\",\"isStart\"") + "]}");
        FragmentHolderActivity host = app.open(MyEvaluationFragment.class, null);
        assertNotNull("completed evaluation not listed", waitForText(host, "实测时间：2026-01-01"));
        clickRow(host, 0);
        Intent result = AreaScreens.nextStarted(host);
        assertEquals(EvaluationResultFragment.class.getName(), result.getStringExtra("fragment_name"));
        assertEquals("ru1", result.getBundleExtra("args").getString("user_id"));
    }

    @Test
    public void reportShowsScoreLevelAndSketch() throws Exception {
        app.server.writeData("v1/rating/report", "{\"score\":\"88\",\"level\":\"Senior\",\"ratingName\":\"Career test\","
                + "\"nickName\":\"Li\",\"jobs\":\"Planner\",\"completeTime\":\"2026-01-01\",\"sketch\":\"Good at teams\"}");
        // The report page gets both ids as arguments, and the request is checked to pass them on
        // as rid and ruid.
        FragmentHolderActivity host = app.open(EvaluationResultFragment.class, args("evaluation_id", "r1", "user_id", "ru1"));
        assertNotNull("sketch not shown", waitForText(host, "Good at teams"));
        BackendServer.Request request = app.request("v1/rating/report");
        assertTrue(request.body, request.body.contains("\"rid\":\"r1\"") && request.body.contains("\"ruid\":\"ru1\""));
        assertEquals("88", ((TextView) host.findViewById(R.id.tv_evaluation_score)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.image_share).getVisibility());
    }

    /**
     * Taps the row's inner root layout. The row must already be bound and laid out, or
     * findViewHolderForAdapterPosition returns null and this throws NullPointerException.
     */
    private static void clickRow(FragmentHolderActivity host, int position) {
        RecyclerView list = host.findViewById(R.id.recycler_view_evaluation);
        Tap.tap(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.constraint_evaluation_root));
    }
    @Test
    public void answeringTheLastQuestionSubmitsTheChoiceAndOpensTheReport() throws Exception {
        // The lone question has two single-choice options, and questionTotal is 1, so answering it
        // ends the evaluation. The submit reply then leads the page to the report.
        app.server.writeData("v1/rating/getQuestion", "{\"questionTotal\":\"1\",\"questionConfirm\":\"1\",\"ruid\":\"ru1\","
                + "\"restOfTime\":\"600\",\"question\":{\"qid\":\"q1\",\"type\":\"1\",\"title\":\"Prefer teams?\",\"option\":["
                + "{\"oid\":\"o1\",\"option_type\":\"1\",\"content\":\"Yes\"},{\"oid\":\"o2\",\"option_type\":\"1\",\"content\":\"No\"}]}}");
        app.server.writeData("v1/rating/submit", "{\"returnType\":\"1\"}");
        FragmentHolderActivity host = app.open(EvaluationQuestionFragment.class, args("evaluation_id", "r1", "user_id", "ru1"));
        TextView no = waitForText(host, "No");
        assertNotNull("options not shown", no);
        // Next stays disabled until an option is chosen.
        assertEquals(false, host.findViewById(R.id.btn_next).isEnabled());
        // The option's text view may not hold the listener itself, so the click goes to the
        // nearest ancestor that does.
        clickWithListener(no);
        ShadowLooper.idleMainLooper();
        assertTrue("a choice enables submit", host.findViewById(R.id.btn_next).isEnabled());
        Tap.tap(host.findViewById(R.id.btn_next));
        // The page finishing marks that the submit reply was handled; only then is the started
        // intent read.
        AreaScreens.waitUntil(host::isFinishing);
        String sent = app.request("v1/rating/submit").body;
        assertTrue(sent, sent.contains("\"rid\":\"r1\"") && sent.contains("\"qid\":\"q1\"") && sent.contains("\"oid\":\"o2\""));
        Intent report = AreaScreens.nextStarted(host);
        assertEquals(EvaluationResultFragment.class.getName(), report.getStringExtra("fragment_name"));
        assertEquals("ru1", report.getBundleExtra("args").getString("user_id"));
    }


    /**
     * Walks from view up through its parents and taps the first one with a click listener. For
     * example, option text inside a row whose container holds the listener taps that container.
     * Throws AssertionError when nothing up to the root has a listener.
     */
    public static void clickWithListener(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                Tap.tap(v);
                return;
            }
        }
        throw new AssertionError("nothing clickable around " + view);
    }
}
