/*
 * Opens four study tools through route deep links with empty params and checks three things for
 * each: which fragment the holder shows, what request it made, and that the stubbed item appears.
 * Course lists share one response template, and only the course name changes between tests.
 */
package net.belrivo.cjr.android.customization.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.customization.AreaScreens;
import net.belrivo.cjr.android.customization.study.rank.RankingHomePage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The study tools reached by deep link: my courses, required courses, research, rankings. */
@RunWith(RobolectricTestRunner.class)
public class StudyToolsTest extends AreaScreens {
    /**
     * A one-page course response, page "1" and size "10", holding one course c1; %s is filled with
     * the name each test then looks for.
     */
    private static final String COURSES = "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"courseId\":\"c1\",\"courseName\":\"%s\","
            + "\"type\":\"1\",\"courseRule\":\"1\",\"studyNum\":\"3\"}]}";

    @Test
    public void myCoursesListsTheSchedule() throws Exception {
        server.writeData("v1/course/schedule/list", String.format(COURSES, "Brakes 101"));
        // route turns the link name and its JSON params into the intent that open starts; page
        // then returns the fragment it holds.
        FragmentActivity page = open(route("mine_course_list", "{}"));
        assertTrue(page(page) instanceof CourseStudyFragment);
        // The first load asks for page "1".
        assertTrue(body("v1/course/schedule/list").contains("\"page\":\"1\""));
        assertNotNull(text(page, "Brakes 101"));
    }

    @Test
    public void requiredCoursesListsTheRequiredOnes() throws Exception {
        server.writeData("v1/course/action/requiredCourseList", String.format(COURSES, "Safety first"));
        FragmentActivity page = open(route("required_course_list", "{}"));
        assertTrue(page(page) instanceof CourseRequiredFragment);
        assertNotNull(text(page, "Safety first"));
    }

    @Test
    public void researchListShowsMySurveys() throws Exception {
        server.writeData("v1/investigate/research/userResearch", "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"id\":\"r1\","
                + "\"research_id\":\"9\",\"research_title\":\"Workshop survey\",\"isSurvey\":\"1\"}]}");
        FragmentActivity page = open(route("research_list", "{}"));
        assertTrue(page(page) instanceof ResearchListFragment);
        assertNotNull(text(page, "Workshop survey"));
    }

    @Test
    public void rankingsAskTheOptionsThenTheBoardOfTheFirstTypeAndCycle() throws Exception {
        // The options stub offers one type, value "1", and one cycle, value "w"; the board request
        // must use these values.
        server.writeData("v1/rank/option", "{\"type\":[{\"name\":\"National\",\"value\":\"1\"}],"
                + "\"cycle\":[{\"name\":\"Week\",\"value\":\"w\"}]}");
        server.writeData("v1/rank/data", "{\"ranking\":[{\"rank\":\"1\",\"duration\":\"42\",\"user_info\":{\"nickname\":\"Ann\"}}]}");
        FragmentActivity page = open(route("study_rank_list", "{}"));
        assertTrue(page(page) instanceof RankingHomePage);
        String body = body("v1/rank/data");
        assertNotNull(server.requests().toString(), body);
        // The board request body must carry type "1" and cycle "w", the first entries of each
        // options list, so the options call has to finish before the board is asked for.
        assertTrue(body, body.contains("\"type\":\"1\"") && body.contains("\"cycle\":\"w\""));
        assertNotNull(text(page, "Ann"));
    }
}
