/*
 * Tests the exam centre list, the exam-info dialog, a single exam, its result, and the course-exam
 * tab. The class does not extend AreaScreens: setUp builds one AreaScreens over that test's
 * temporary folder, and tearDown calls idle and stops its server. Each test writes replies and
 * opens a page by route scheme or by fragment class plus args. It then polls with waitForText or
 * waitUntil before checking request bodies and started Intents. The paging tests fill a full first
 * page with tenRows, pull with Tap.pull (1 refreshes, -1 loads more), and read the bodies sent, in
 * order, through examLists.
 */
package net.belrivo.cjr.android.exam_center;

import net.belrivo.cjr.android.Tap;
import static net.belrivo.cjr.android.exam.AreaScreens.args;
import static net.belrivo.cjr.android.exam.AreaScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.customization.study.ExamCenterFragment;
import net.belrivo.cjr.android.evaluation.EvaluationTest;
import net.belrivo.cjr.android.exam.AreaScreens;
import net.belrivo.cjr.android.exam.ExaminingFragment;
import net.belrivo.cjr.android.login.AccountTest;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exam centre (scheme exam_center_index): pending exams, exam info, previous results, course exams; a single exam and its result. */
@RunWith(RobolectricTestRunner.class)
public class ExamCenterTest {
    /**
     * Now in seconds plus 86400, one day, so the pending exam's endTime is always a day in the
     * future when the test runs.
     */
    private static final String FAR_END = String.valueOf(System.currentTimeMillis() / 1000 + 86400);
    /**
     * Template row that tests edit with String.replace. The replaced pieces ("Brake safety",
     * "\"examStatus\":\"1\"", "\"600\"", the finishTime pair) must stay spelled exactly as here.
     */
    private static final String PENDING = "{\"examId\":\"e1\",\"title\":\"Brake safety\",\"examStatus\":\"1\","
            + "\"examStatusName\":\"\",\"validTime\":\"1.1-2.1\",\"currentResetExam\":\"0\",\"endTime\":\"" + FAR_END + "\","
            + "\"finishTime\":\"600\",\"resetExamLimit\":\"1\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AreaScreens app;

    @Before
    public void setUp() throws Exception {
        AccountTest.enableClicks();
        // A fresh AreaScreens per test, over that test's own temporary folder.
        app = new AreaScreens(folder.getRoot());
    }

    @After
    public void tearDown() {
        AreaScreens.idle();
        app.server.stop();
    }

    @Test
    public void pendingExamOpensItsInfoAndJoinStartsTheExam() throws Exception {
        app.server.writeData("v1/single/getExamList", "{\"list\":[" + PENDING + "]}");
        app.server.writeData("v1/single/getExamInfo", "{\"examId\":\"e1\",\"title\":\"Brake safety\",\"validTime\":\"1.1-2.1\","
                + "\"examTime\":\"30\",\"passScore\":\"60\",\"initiator\":\"HQ\",\"examRuleName\":\"After end\","
                + "\"desc\":\"Read carefully\",\"examStatus\":\"2\",\"endStatus\":\"0\",\"examRule\":\"1\"}");
        // The params pick segment 0, the pending exams.
        Intent centre = AreaScreens.route("exam_center_index", "{\"segment_index\":\"0\",\"single_segmentIndex\":\"0\"}");
        assertEquals(ExamCenterFragment.class.getName(), centre.getStringExtra("fragment_name"));
        FragmentHolderActivity host = app.open(centre);
        assertNotNull("pending exam not listed", waitForText(host, "Brake safety"));
        assertTrue(app.request("v1/single/getExamList").body.contains("\"page\":\"1\""));

        RecyclerView list = host.findViewById(R.id.rv_pending_exam);
        // Tapping the row's star requests getExamInfo for e1 and shows ExamInfoDialog.
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_pending_exam_star));
        assertTrue(app.request("v1/single/getExamInfo").body.contains("\"examId\":\"e1\""));
        // Polls until the dialog exists and shows passScore "60" as "60分". Only then are the
        // dialog's fields read.
        AreaScreens.waitUntil(() -> findDialogView(host) != null
                && "60分".equals(((TextView) findDialogView(host).findViewById(R.id.tv_exam_info_num)).getText().toString()));
        View dialogView = findDialogView(host);
        assertEquals("60分", ((TextView) dialogView.findViewById(R.id.tv_exam_info_num)).getText().toString());
        // The look field shows examRuleName.
        assertEquals("After end", ((TextView) dialogView.findViewById(R.id.tv_exam_info_look)).getText().toString());

        Tap.tap(dialogView.findViewById(R.id.tv_exam_info_join));
        Intent exam = AreaScreens.nextStarted(host);
        assertEquals(SingleExamFragment.class.getName(), exam.getStringExtra("fragment_name"));
        assertEquals("e1", exam.getBundleExtra("args").getString("single_exam_id"));
    }

    @Test
    public void aPendingExamWhoseTimeRunsOutReloadsTheList() throws Exception {
        // The first reply has status 3, finishTime "1" and the title Old drill. The second reply,
        // plain PENDING, is written only after the countdown shows 0 minutes, so it can only be
        // fetched by a reload. That makes exactly two getExamList requests, with Old drill gone.
        app.server.writeData("v1/single/getExamList", "{\"list\":[" + PENDING.replace("Brake safety", "Old drill")
                .replace("\"examStatus\":\"1\"", "\"examStatus\":\"3\"").replace("\"600\"", "\"1\"") + "]}");
        FragmentHolderActivity host = app.open(ExamCenterFragment.class, args("exam_index", "0", "single_exam_index", "0"));
        assertNotNull("countdown not shown", waitForText(host, "距结束：0分钟"));
        app.server.writeData("v1/single/getExamList", "{\"list\":[" + PENDING + "]}");
        assertNotNull("list not reloaded", waitForText(host, "Brake safety"));
        assertEquals(2, app.server.requests().stream().filter(r -> r.path.equals("v1/single/getExamList")).count());
        assertNull(AreaScreens.findText(host.getWindow().getDecorView(), "Old drill"));
    }

    @Test
    public void anExamInProgressWithNoFinishTimeShowsZeroMinutesLeft() throws Exception {
        // An exam in progress (status 3, shown name) with an empty finishTime must still show the
        // time field, reading 0 minutes.
        app.server.writeData("v1/single/getExamList", "{\"list\":[" + PENDING
                .replace("\"examStatus\":\"1\",\"examStatusName\":\"\"", "\"examStatus\":\"3\",\"examStatusName\":\"考试中\"")
                .replace("\"finishTime\":\"600\"", "\"finishTime\":\"\"") + "]}");
        FragmentHolderActivity host = app.open(ExamCenterFragment.class, args("exam_index", "0", "single_exam_index", "0"));
        assertNotNull("pending exam not listed", waitForText(host, "Brake safety"));
        RecyclerView list = host.findViewById(R.id.rv_pending_exam);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("考试中", ((TextView) row.findViewById(R.id.tv_pending_exam_statue)).getText().toString());
        TextView time = row.findViewById(R.id.tv_pending_exam_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("距结束：0分钟", time.getText().toString());
    }

    @Test
    public void previousResultsShowTheRuleButtonAndOpenTheAnalysis() throws Exception {
        app.server.writeData("v1/single/getExamList", "{\"list\":[]}");
        // e9 has examRule 2 and e8 has examRule 0. Row 1 (e8) hides the rule button, while row 0
        // (e9) shows it and opens the analysis for e9.
        app.server.writeData("v1/single/getExamResults", "{\"list\":["
                + "{\"examId\":\"e9\",\"title\":\"Engine basics\",\"score\":\"75\",\"examPass\":\"1\",\"examRule\":\"2\",\"endStatus\":\"0\"},"
                + "{\"examId\":\"e8\",\"title\":\"Lights\",\"score\":\"30\",\"examPass\":\"0\",\"examRule\":\"0\",\"endStatus\":\"0\"}]}");
        FragmentHolderActivity host = app.open(ExamCenterFragment.class, args("exam_index", "0", "single_exam_index", "0"));
        app.request("v1/single/getExamList");
        Tap.tap(host.findViewById(R.id.btn_exam_past));
        assertNotNull("previous result not listed", waitForText(host, "Lights"));
        // the tab not chosen shows its word on the page's own background
        android.graphics.drawable.GradientDrawable unselected = (android.graphics.drawable.GradientDrawable)
                host.findViewById(R.id.btn_exam_wait).getBackground();
        assertEquals(android.graphics.Color.TRANSPARENT, unselected.getColor().getDefaultColor());
        RecyclerView list = host.findViewById(R.id.rv_previous_result);
        TextView hidden = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_previous_result_rule);
        assertEquals(View.GONE, hidden.getVisibility());
        TextView rule = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_previous_result_rule);
        assertEquals("错题解析", rule.getText().toString());
        Tap.tap(rule);
        Intent analysis = AreaScreens.nextStarted(host);
        assertEquals(ExamAnalysisFragment.class.getName(), analysis.getStringExtra("fragment_name"));
        assertEquals("e9", analysis.getBundleExtra("args").getString("single_exam_id"));
    }

    @Test
    public void singleExamSubmitsTheChosenOptionAndOpensTheResult() throws Exception {
        // One question q1 under record rec1, with options o1 and o2. The submitAnswer reply has
        // status "2".
        app.server.writeData("v1/single/getExam", "{\"rid\":\"rec1\",\"exam_id\":\"e1\",\"status\":\"1\",\"question_count\":\"1\","
                + "\"current_progress\":\"1\",\"remaining_time\":\"600\",\"question_info\":{\"qid\":\"q1\",\"question_type\":\"1\","
                + "\"title\":\"Stopping distance?\",\"option\":[{\"oid\":\"o1\",\"option_type\":\"1\",\"content\":\"10 m\"},"
                + "{\"oid\":\"o2\",\"option_type\":\"1\",\"content\":\"40 m\"}]}}");
        app.server.writeData("v1/single/submitAnswer", "{\"rid\":\"rec1\",\"exam_id\":\"e1\",\"status\":\"2\"}");
        Intent page = AreaScreens.route("exam_center_detail", "{\"examId\":\"e1\",\"exam_type\":\"1\"}");
        FragmentHolderActivity host = app.open(page);
        assertNotNull("question not shown", waitForText(host, "Stopping distance?"));
        assertTrue(app.request("v1/single/getExam").body.contains("\"exam_id\":\"e1\""));

        // Picks "40 m", option o2, through its listener; next must then be enabled.
        EvaluationTest.clickWithListener(AreaScreens.findText(host.getWindow().getDecorView(), "40 m"));
        AreaScreens.idle();
        assertTrue("next not enabled by the choice", host.findViewById(R.id.btn_next).isEnabled());
        Tap.tap(host.findViewById(R.id.btn_next));
        BackendServer.Request submit = app.request("v1/single/submitAnswer");
        // The body maps rid to record_id, qid to question_id, and the chosen oid to
        // answer_option_id, with hand "0".
        assertTrue(submit.body, submit.body.contains("\"record_id\":\"rec1\"") && submit.body.contains("\"question_id\":\"q1\"")
                && submit.body.contains("\"answer_option_id\":\"o2\"") && submit.body.contains("\"hand\":\"0\""));
        // After the reply the exam page finishes and starts ExamResultFragment for the same exam.
        AreaScreens.waitUntil(host::isFinishing);
        Intent result = AreaScreens.nextStarted(host);
        assertEquals(ExamResultFragment.class.getName(), result.getStringExtra("fragment_name"));
        assertEquals("e1", result.getBundleExtra("args").getString("single_exam_id"));
    }

    @Test
    public void failedResultShowsScoreAndRetakeOpensTheExamAgain() throws Exception {
        // A failed result with userScore 40. resetExamLimit "2" is shown in txt_exam_num, and the
        // tips block is visible.
        app.server.writeData("v1/single/getExamResult", "{\"rid\":\"rec1\",\"examPass\":\"0\",\"examRule\":\"1\","
                + "\"userScore\":\"40\",\"totalScore\":\"100\",\"passScore\":\"60\",\"resetExam\":\"1\",\"resetExamLimit\":\"2\"}");
        FragmentHolderActivity host = app.open(ExamResultFragment.class, args("single_exam_id", "e1"));
        // The page fills its fields from the reply, so the test waits until the score text is
        // non-empty.
        AreaScreens.waitUntil(() -> ((TextView) host.findViewById(R.id.tv_exam_score)).length() > 0);
        assertTrue(app.request("v1/single/getExamResult").body.contains("\"exam_id\":\"e1\""));
        assertEquals("40", ((TextView) host.findViewById(R.id.tv_exam_score)).getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.txt_exam_num)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_exam_result_tips).getVisibility());

        Tap.tap(host.findViewById(R.id.btn_exam_again));
        Intent again = AreaScreens.nextStarted(host);
        assertEquals(SingleExamFragment.class.getName(), again.getStringExtra("fragment_name"));
        assertEquals("e1", again.getBundleExtra("args").getString("single_exam_id"));
    }

    @Test
    public void passedResultFromTheLinkHasNoRetakeAndOpensTheAnalysis() throws Exception {
        // A passed result with resetExamLimit "0": both the retake button and the tips are GONE.
        app.server.writeData("v1/single/getExamResult", "{\"rid\":\"rec1\",\"examPass\":\"1\",\"examRule\":\"1\","
                + "\"userScore\":\"90\",\"totalScore\":\"100\",\"passScore\":\"60\",\"resetExam\":\"1\",\"resetExamLimit\":\"0\"}");
        Intent page = AreaScreens.route("exam_center_result", "{\"examId\":\"e1\"}");
        assertEquals(ExamResultFragment.class.getName(), page.getStringExtra("fragment_name"));
        FragmentHolderActivity host = app.open(page);
        AreaScreens.waitUntil(() -> ((TextView) host.findViewById(R.id.tv_exam_score)).length() > 0);
        assertEquals("90", ((TextView) host.findViewById(R.id.tv_exam_score)).getText().toString());
        assertEquals(View.GONE, host.findViewById(R.id.btn_exam_again).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.ll_exam_result_tips).getVisibility());

        Tap.tap(host.findViewById(R.id.btn_analysis));
        Intent analysis = AreaScreens.nextStarted(host);
        assertEquals(ExamAnalysisFragment.class.getName(), analysis.getStringExtra("fragment_name"));
        // The analysis gets exam_status "1", and the result page finishes as it opens it.
        assertEquals("1", analysis.getBundleExtra("args").getString("exam_status"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void courseExamTabListsExamsAndOpensAnUnfinishedOne() throws Exception {
        // The row shows course_name as "考: Fleet care" and progress as "完成度50%".
        app.server.writeData("v1/exam/listing", "{\"list\":[{\"rid\":\"r1\",\"course_id\":\"c1\",\"section_id\":\"s1\","
                + "\"exam_type\":\"2\",\"status\":\"1\",\"course_rule\":\"1\",\"progress\":\"50%\",\"remaining_time\":\"5分钟\","
                + "\"course_info\":{\"course_name\":\"Fleet care\"}}]}");
        app.server.writeData("v1/exam/index", "{\"rid\":\"r1\",\"course_id\":\"c1\",\"section_id\":\"s1\",\"exam_type\":\"2\","
                + "\"status\":\"1\",\"current_progress\":\"1\",\"question_count\":\"1\",\"remaining_time\":\"600\"}");
        // segment_index "1" opens the course-exam tab.
        FragmentHolderActivity host = app.open(AreaScreens.route("exam_center_index", "{\"segment_index\":\"1\"}"));
        assertNotNull("course exam not listed", waitForText(host, "考: Fleet care"));
        assertTrue(app.request("v1/exam/listing").body.contains("\"page\":\"1\""));
        assertNotNull(AreaScreens.findText(host.getWindow().getDecorView(), "完成度50%"));

        RecyclerView list = host.findViewById(R.id.recycler_all_exam);
        Tap.tap(list.findViewHolderForAdapterPosition(0).itemView);
        BackendServer.Request open = app.request("v1/exam/index");
        assertTrue(open.body, open.body.contains("\"course_id\":\"c1\"") && open.body.contains("\"exam_type\":\"2\""));
        // The exam page starts only after the index reply arrives, so the test polls for the
        // started Intent before reading it.
        AreaScreens.waitUntil(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent exam = AreaScreens.nextStarted(host);
        assertEquals(ExaminingFragment.class.getName(), exam.getStringExtra("fragment_name"));
        assertEquals("2", exam.getBundleExtra("args").getString("exam_type"));
    }

    /** A pull to refresh that fails leaves the list as it was, so the next page is added below it, not in its place. */
    @Test
    public void aFailedRefreshKeepsTheListAndTheNextPageIsAdded() throws Exception {
        // Ten rows, "Drill 01" to "Drill 10", make a full first page, so loading more is possible.
        app.server.writeData("v1/single/getExamList", tenRows(PENDING.replace("Brake safety", "Drill %02d")));
        FragmentHolderActivity host = app.open(ExamCenterFragment.class, args("exam_index", "0", "single_exam_index", "0"));
        assertNotNull("first page not listed", waitForText(host, "Drill 01"));
        View refresh = host.findViewById(R.id.pending_exam_cus_ref);

        // The refresh reply fails from here on.
        app.server.writeEnvelope("v1/single/getExamList", 400, "网络异常", "null");
        Tap.pull(refresh, 1);
        AreaScreens.waitUntil(() -> examLists().size() == 2);
        // The refresh asks for page 1 again, with this exact body.
        assertEquals("{\"size\":\"10\",\"page\":\"1\"}", examLists().get(1));
        // the failure has come back and ended the refresh before the user pulls up
        AreaScreens.waitUntil(() -> "网络异常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        app.server.writeEnvelope("v1/single/getExamList", 200, "", "{\"list\":[" + PENDING.replace("Brake safety", "Drill 11") + "]}");
        RecyclerView list = host.findViewById(R.id.rv_pending_exam);
        // Scrolls to the last of the ten rows so the upward pull loads more.
        list.scrollToPosition(9);
        Tap.pull(refresh, -1);
        AreaScreens.waitUntil(() -> examLists().size() == 3);
        // The load more after the failed refresh asks for page 2. The failure did not reset the
        // page count.
        assertEquals("{\"size\":\"10\",\"page\":\"2\"}", examLists().get(2));
        // Waits for the adapter to grow past 10 before scrolling to row 10.
        AreaScreens.waitUntil(() -> list.getAdapter().getItemCount() != 10);
        list.scrollToPosition(10);
        assertNotNull("next page not listed", waitForText(host, "Drill 11"));
        list.scrollToPosition(0);
        assertNotNull("first page gone", waitForText(host, "Drill 01"));
    }

    /** A pending-exam page that fails to load is asked for again, the same page, when the user pulls up again. */
    @Test
    public void aFailedLoadMoreOfPendingExamsAsksForTheSamePageAgain() throws Exception {
        aFailedLoadMoreAsksForTheSamePageAgain("v1/single/getExamList", PENDING.replace("Brake safety", "Drill %02d"), 0,
                R.id.pending_exam_cus_ref, R.id.rv_pending_exam);
    }

    /** The same for the previous results. */
    @Test
    public void aFailedLoadMoreOfPreviousResultsAsksForTheSamePageAgain() throws Exception {
        app.server.writeData("v1/single/getExamList", "{\"list\":[]}");
        aFailedLoadMoreAsksForTheSamePageAgain("v1/single/getExamResults", "{\"examId\":\"e9\",\"title\":\"Drill %02d\","
                + "\"score\":\"75\",\"examPass\":\"1\",\"examRule\":\"2\",\"endStatus\":\"0\"}", R.id.btn_exam_past,
                R.id.previous_result_cus_ref, R.id.rv_previous_result);
    }

    /**
     * The requests run in this order: the first page, a failed load more of page 2, then a second
     * load more. That second load more, the third request for the path, must again ask for page 2.
     * Its single row "Drill 11" must then appear after the first ten.
     */
    private void aFailedLoadMoreAsksForTheSamePageAgain(String path, String row, int tab, int refreshId, int listId) throws Exception {
        app.server.writeData(path, tenRows(row));
        FragmentHolderActivity host = app.open(ExamCenterFragment.class, args("exam_index", "0", "single_exam_index", "0"));
        // A tab of 0 leaves the page on the pending tab.
        if (tab != 0) {
            Tap.tap(host.findViewById(tab));
        }
        assertNotNull("first page not listed", waitForText(host, "Drill 01"));
        RecyclerView list = host.findViewById(listId);
        View refresh = host.findViewById(refreshId);

        app.server.writeEnvelope(path, 400, "网络异常", "null");
        list.scrollToPosition(9);
        Tap.pull(refresh, -1);
        AreaScreens.waitUntil(() -> "网络异常".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("网络异常", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        app.server.writeEnvelope(path, 200, "", "{\"list\":[" + String.format(row, 11) + "]}");
        Tap.pull(refresh, -1);
        AreaScreens.waitUntil(() -> examLists(path).size() == 3);
        assertTrue(examLists(path).toString(), examLists(path).get(2).contains("\"page\":\"2\""));
        AreaScreens.waitUntil(() -> list.getAdapter().getItemCount() > 10);
        list.scrollToPosition(10);
        assertNotNull("the page asked for again not listed", waitForText(host, "Drill 11"));
    }

    /** A full first page: the row ten times, numbered 01 to 10 where it has %02d. */
    private static String tenRows(String row) {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            // No comma before the first row. With i = 1 the row reads "Drill 01", and with i = 10
            // it reads "Drill 10". A row without %02d repeats unchanged, because String.format
            // ignores extra arguments.
            rows.append(i > 1 ? "," : "").append(String.format(row, i));
        }
        return "{\"list\":[" + rows + "]}";
    }

    /**
     * Bodies of all getExamList requests so far, in the order the server received them.
     */
    private java.util.List<String> examLists() {
        return examLists("v1/single/getExamList");
    }

    private java.util.List<String> examLists(String path) {
        // Filters the server's request log by exact path and keeps only the bodies, in order.
        return app.server.requests().stream().filter(r -> r.path.equals(path)).map(r -> r.body)
                .collect(java.util.stream.Collectors.toList());
    }

    /**
     * Searches the activity's fragments, and recursively their children, for an ExamInfoDialog. It
     * returns that dialog's view, or null while no dialog is attached.
     */
    private static View findDialogView(FragmentHolderActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            View v = findDialog(f);
            if (v != null) return v;
        }
        return null;
    }

    private static View findDialog(Fragment f) {
        if (f instanceof ExamInfoDialog) return f.getView();
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
            View v = findDialog(child);
            if (v != null) return v;
        }
        return null;
    }
}
