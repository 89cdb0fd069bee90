/*
 * Robolectric tests for the My projects list, the project detail, a project's performance and a
 * course introduction. Each test stubs one endpoint and opens a fragment, either through a route
 * key or through a hand-built FragmentHolderActivity intent carrying fragment_name and args. It
 * then checks the request body, the text the RecyclerView lays out, and the intent a tap starts.
 * The static layOut and row helpers are reused by the other project tests.
 */
package net.belrivo.cjr.android.project;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Legacy flow: My projects (mine_project_list) and project detail (project_detail). */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest extends AreaScreens {

    @Test
    public void myProjectsListsStatusAndGradeAndOpensDetailOrPerformance() throws Exception {
        // A status of "2" is expected to show as "授课中", and project_grade "92" is expected to show
        // as 92 in the same row.
        server.writeData("v1/user/project", "{\"list\":[{\"project_id\":\"p1\",\"project_name\":\"安全驾驶\","
                + "\"status\":\"2\",\"is_new\":\"1\",\"project_grade\":\"92\"}]}");
        Intent intent = route("mine_project_list", "{}");
        assertEquals(ProjectListFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        request("v1/user/project");
        RecyclerView list = page.findViewById(R.id.recycler_view_courses);
        // The same row holds two tap targets: its root opens the project, and its check text opens
        // the grades.
        View row = row(list, 0);
        String shown = texts(row).toString();
        assertTrue(shown, shown.contains("安全驾驶") && shown.contains("授课中") && shown.contains("92"));

        Tap.tap(row.findViewById(R.id.constraint_layout_item_project_list_root));
        Intent detail = next(page);
        assertEquals(ProjectFragment.class.getName(), detail.getStringExtra("fragment_name"));
        assertEquals("p1", detail.getBundleExtra("args").getString("project_id"));
        // Pending navigation is settled before the second tap. The row is then looked up again
        // from the list rather than reusing the earlier view.
        settle();
        Tap.tap(row(list, 0).findViewById(R.id.text_item_project_list_check));
        Intent grades = next(page);
        assertEquals(ProjectPerformanceFragment.class.getName(), grades.getStringExtra("fragment_name"));
        assertEquals("p1", grades.getBundleExtra("args").getString("project_id"));
    }

    @Test
    public void projectDetailShowsCoursesAndLeadsToCourseIntroAndClassChoice() throws Exception {
        // With status "1" and projectStatus "0", the detail page is expected to show an enabled "报
        // 名" button, as asserted below.
        server.writeData("v1/course/project/detail", "{\"name\":\"安全驾驶\",\"projectId\":\"p1\",\"status\":\"1\","
                + "\"projectStatus\":\"0\",\"projectDesc\":\"十节课学会防御驾驶\",\"courseList\":[{\"courseName\":\"超车\","
                + "\"type\":\"2\",\"courseId\":\"k5\",\"teacherName\":\"王老师\",\"signUpNum\":\"3\"}]}");
        Intent intent = route("project_detail", "{\"project_id\":\"p1\"}");
        assertEquals(ProjectFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        // The project_id passed to the route must reach the detail request as the value "p1".
        assertTrue(request("v1/course/project/detail").body.contains("\"p1\""));
        RecyclerView list = page.findViewById(R.id.recycler_project);
        // The list must be laid out before its text is read; otherwise the description and course
        // rows would not be present.
        layOut(list);
        String shown = texts(list).toString();
        assertTrue(shown, shown.contains("十节课学会防御驾驶") && shown.contains("超车"));
        View status = page.findViewById(R.id.text_project_status);
        assertEquals("报  名", ((android.widget.TextView) status).getText().toString());
        assertTrue(status.isEnabled());

        // The single course is taken to be at position 4 of this list, after the rows the detail
        // page places before its courses.
        Tap.tap(row(list, 4).findViewById(R.id.relative_item_project_course_root));
        Intent course = next(page);
        assertEquals(ProjectCourseDetailsFragment.class.getName(), course.getStringExtra("fragment_name"));
        assertEquals("k5", course.getBundleExtra("args").getString("course_id"));
        settle();
        // Tapping the status button is the sign-up path; it opens class selection for the same
        // project.
        Tap.tap(status);
        Intent classes = next(page);
        assertEquals(SelectorClassFragment.class.getName(), classes.getStringExtra("fragment_name"));
        assertEquals("p1", classes.getBundleExtra("args").getString("project_id"));
    }

    @Test
    public void performanceShowsTheProjectGradeAndEachCourse() throws Exception {
        server.writeData("v1/user/projectCourseGrade", "{\"projectinfo\":{\"project_name\":\"安全驾驶\","
                + "\"project_grade\":\"92\"},\"list\":[{\"course_name\":\"超车\",\"course_grade\":\"88\","
                + "\"score_time\":\"2026-03-01\"}]}");
        // The performance page has no route key in this test. It is opened directly, with
        // project_id in the args bundle.
        android.os.Bundle args = new android.os.Bundle();
        args.putString("project_id", "p1");
        FragmentHolderActivity page = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                FragmentHolderActivity.class).putExtra("fragment_name", ProjectPerformanceFragment.class.getName())
                .putExtra("args", args));

        // The args key project_id is sent in the request body under the name projectId.
        assertTrue(request("v1/user/projectCourseGrade").body.contains("\"projectId\":\"p1\""));
        RecyclerView list = page.findViewById(R.id.recycler_view_project_performance);
        layOut(list);
        String shown = texts(list).toString();
        assertTrue(shown, shown.contains("安全驾驶") && shown.contains("92") && shown.contains("超车")
                && shown.contains("88"));
    }

    @Test
    public void courseIntroductionShowsTheCourseAndItsTeachers() throws Exception {
        server.writeData("v1/course/view/detailDesc", "{\"name\":\"超车\",\"peoples\":\"12\","
                + "\"courseDesc\":\"<p>讲超车</p>\",\"teachers\":[{\"teacherId\":\"t1\",\"name\":\"王老师\","
                + "\"desc\":\"十年教龄\"}]}");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("course_id", "k5");
        FragmentHolderActivity page = open(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                FragmentHolderActivity.class).putExtra("fragment_name", ProjectCourseDetailsFragment.class.getName())
                .putExtra("args", args));

        // The course id is sent under the same key it was given in args, course_id.
        assertTrue(request("v1/course/view/detailDesc").body.contains("\"course_id\":\"k5\""));
        RecyclerView list = page.findViewById(R.id.recycler_project_details);
        layOut(list);
        String shown = texts(list).toString();
        // peoples "12" is expected to be shown as "12人在学". The teacher's name and desc come from
        // the teachers array.
        assertTrue(shown, shown.contains("超车") && shown.contains("12人在学") && shown.contains("王老师")
                && shown.contains("十年教龄"));
    }

    /**
     * Lays out every row of the list, through the inherited layOutScreen, so that all row texts
     * can be read.
     */
    static void layOut(RecyclerView list) {
        layOutScreen(list);
    }

    /**
     * Returns the on-screen view for an adapter position. ProjectHomeTest, ProjectSignUpClassTest
     * and SelectorClassTest call this helper.
     */
    static View row(RecyclerView list, int position) {
        return rowOnScreen(list, position);
    }
}
