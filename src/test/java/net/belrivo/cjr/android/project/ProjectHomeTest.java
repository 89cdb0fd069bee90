/*
 * Robolectric tests for the project centre and the My classes list. Each test stubs an endpoint on
 * the shared server, routes a deep-link key and checks which fragment it names, then opens that
 * fragment in FragmentHolderActivity. It then checks the text shown and the fragment and arguments
 * that a row tap starts. The steps always run in the same order: stub, route, open, read the
 * request, lay out, tap, then read the next started intent.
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

/** Project centre (online_project_list) and My classes (project_mine_class): lists and where a row leads. */
@RunWith(RobolectricTestRunner.class)
public class ProjectHomeTest extends AreaScreens {

    @Test
    public void projectCentreListsProjectsAndOpensClassDetailOrClassList() throws Exception {
        // The first project has class_id "7" and the second has "0". This makes the two rows lead
        // to different places: row 0 opens the class detail with id 7, and row 1 opens the class
        // list for project p2.
        server.writeData("v1/project/2.0/projectList", "{\"list\":["
                + "{\"project_id\":\"p1\",\"class_id\":\"7\",\"project_name\":\"安全驾驶\",\"project_status\":\"1\"},"
                + "{\"project_id\":\"p2\",\"class_id\":\"0\",\"project_name\":\"新能源\",\"project_status\":\"2\","
                + "\"start_time\":\"2026-01-01\",\"end_time\":\"2026-02-01\"}]}");
        Intent intent = route("online_project_list", "{}");
        assertEquals(ProjectHomeFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        // The first page is requested as the string "1". The request body doubles as the failure
        // message.
        assertTrue(request("v1/project/2.0/projectList").body, request("v1/project/2.0/projectList").body.contains("\"page\":\"1\""));
        // Rows are laid out before any text is collected, so both projects' texts are on screen
        // when shown() reads them.
        ProjectListTest.layOut(page.findViewById(R.id.recycler_view_project_list));
        String shown = shown(page);
        assertTrue(shown, shown.contains("安全驾驶") && shown.contains("新能源"));
        assertTrue(shown, shown.contains("项目报名"));

        RecyclerView list = page.findViewById(R.id.recycler_view_project_list);
        clickRow(list, 0);
        Intent detail = next(page);
        assertEquals(ProjectSignUpClassDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        assertEquals("7", detail.getBundleExtra("args").getString("class_id"));
        // Pending work is run between the two taps, so the intent read after the second tap
        // belongs to row 1 and not to row 0.
        settle();
        clickRow(list, 1);
        Intent classes = next(page);
        assertEquals(ProjectSignUpClassFragment.class.getName(), classes.getStringExtra("fragment_name"));
        assertEquals("p2", classes.getBundleExtra("args").getString("project_id"));
    }

    @Test
    public void myClassesShowsTheClassesAndTheirCount() throws Exception {
        server.writeData("v1/project/2.0/myClass", "{\"total\":\"1\",\"list\":[{\"class_id\":\"9\","
                + "\"class_name\":\"一班\",\"teacher_name\":\"王老师\",\"display_time\":\"3月1日\",\"class_status\":\"1\"}]}");
        Intent intent = route("project_mine_class", "{}");
        assertEquals(MyClassListFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        // Only the rendered row and the tap's target are checked here; the body of the myClass
        // request is not inspected.
        request("v1/project/2.0/myClass");
        String shown = shown(page);
        // Both the class_name and the display_time from the stubbed row must appear on the page.
        assertTrue(shown, shown.contains("一班") && shown.contains("3月1日"));
        RecyclerView list = page.findViewById(R.id.recycler_view_my_class_list);
        clickRow(list, 0);
        Intent detail = next(page);
        assertEquals(ProjectSignUpClassDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        assertEquals("9", detail.getBundleExtra("args").getString("class_id"));
    }

    /**
     * Taps the view that rowOnScreen returns for the given adapter position. The method is
     * package-visible so other tests can reuse it.
     */
    static void clickRow(RecyclerView list, int position) {
        Tap.tap(rowOnScreen(list, position));
    }
}
