package net.belrivo.cjr.android.exam;

import static net.belrivo.cjr.android.exam.AreaScreens.args;
import static net.belrivo.cjr.android.exam.AreaScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.exam_center.ExamAnalysisFragment;
import net.belrivo.cjr.android.response.bean.ExamData;
import net.belrivo.cjr.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Course quizzes and exams: answering, the result page with retake, record and analysis, the attempt history. */
@RunWith(RobolectricTestRunner.class)
public class CourseExamTest {
    private static final String QUESTION = "\"rid\":\"rec1\",\"course_id\":\"c1\",\"section_id\":\"s1\",\"exam_type\":\"1\","
            + "\"current_progress\":\"1\",\"question_count\":\"1\",\"remaining_time\":\"600\","
            + "\"question_info\":{\"qid\":\"q1\",\"title\":\"Check tyres when?\",\"question_type\":\"1\","
            + "\"option\":[{\"oid\":\"o1\",\"option_type\":\"1\",\"content\":\"Never\"},"
            + "{\"oid\":\"o2\",\"option_type\":\"1\",\"content\":\"Daily\"}]}";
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
        app = new AreaScreens(folder.getRoot());
    }

    @After
    public void tearDown() {
        app.server.stop();
    }

    @Test
    public void recordListsPastAttempts() throws Exception {
        app.server.writeData("v1/exam/courseList", "{\"total\":\"1\",\"list\":[{\"rid\":\"rec1\",\"score\":\"50\",\"passed\":\"0\","
                + "\"accuracy\":\"50%\",\"begin_time\":\"2026-03-04\",\"finish_time\":\"1分钟\"}]}");
        FragmentHolderActivity host = app.open(TestRecordFragment.class,
                args("exam_type", "1", "course_id", "c1", "section_id", "s1"));
        assertNotNull("attempt not listed", waitForText(host, "准确率：50%"));
        BackendServer.Request request = app.request("v1/exam/courseList");
        assertTrue(request.body, request.body.contains("\"section_id\":\"s1\"") && request.body.contains("\"page\":\"1\""));
    }

    @Test
    public void analysisShowsTheAnsweredQuestions() throws Exception {
        app.server.writeData("v1/exam/getParsing", "{\"rule\":\"1\",\"total\":\"1\",\"list\":[{\"qid\":\"q1\","
                + "\"title\":\"Check tyres when?\",\"question_type\":\"1\",\"analysis\":\"Every day before driving\","
                + "\"option\":[{\"oid\":\"o2\",\"option_type\":\"1\",\"content\":\"Daily\",\"answer\":\"1\",\"selected\":\"1\"}]}]}");
        FragmentHolderActivity host = app.open(ExamAnalysisFragment.class, args("exam_id", "rec1"));
        assertNotNull("analysis not shown", waitForText(host, "Check tyres when?"));
        assertTrue(app.request("v1/exam/getParsing").body.contains("\"record_id\":\"rec1\""));
    }

    private static ExamData exam(String json) {
        return new Gson().fromJson(json, ExamData.class);
    }
}
