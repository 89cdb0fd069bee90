/*
 * A Robolectric test of a project's class list grouped by type. The test stubs both the classType
 * and the classList endpoints and opens ProjectSignUpClassFragment with a project_id. It checks
 * that the list request uses the first type's value, that every type name appears as a tab, and
 * that tapping a class row opens its detail with the class id.
 */
package net.belrivo.cjr.android.project;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A project's classes by type (project-centre row without a class): type tabs, the class list, a row to its detail. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSignUpClassTest extends AreaScreens {

    @Test
    public void typesBecomeTabsAndTheListOpensAJoinableClass() throws Exception {
        // There are two types, with values "1" and "2". The first value is the one the class list
        // is expected to be requested with.
        server.writeData("v1/project/2.0/classType", "{\"list\":[{\"name\":\"线上班\",\"value\":\"1\"},"
                + "{\"name\":\"线下班\",\"value\":\"2\"}]}");
        server.writeData("v1/project/2.0/classList", "{\"list\":[{\"class_id\":\"c7\",\"class_name\":\"周末班\","
                + "\"teacher_name\":\"王老师\",\"signed_num\":\"4\",\"display_time\":\"3月1日\",\"status\":\"2\"}]}");
        Bundle args = new Bundle();
        args.putString("project_id", "p2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", ProjectSignUpClassFragment.class.getName()).putExtra("args", args);
        FragmentHolderActivity page = open(intent);

        assertTrue(request("v1/project/2.0/classType").body.contains("\"project_id\":\"p2\""));
        String list = request("v1/project/2.0/classList").body;
        // The list request must carry class_type "1" (the first tab's value) together with the
        // project id from args.
        assertTrue(list, list.contains("\"class_type\":\"1\"") && list.contains("\"project_id\":\"p2\""));
        String shown = shown(page);
        assertTrue(shown, shown.contains("线上班") && shown.contains("线下班"));

        RecyclerView classes = page.findViewById(R.id.recycler_view_project_class_list);
        View row = ProjectListTest.row(classes, 0);
        assertTrue(texts(row).toString(), texts(row).toString().contains("周末班"));
        // The whole row is tapped, not a child view. The row itself is the click target for
        // opening the detail.
        Tap.tap(row);
        Intent detail = next(page);
        assertEquals(ProjectSignUpClassDetailFragment.class.getName(), detail.getStringExtra("fragment_name"));
        assertEquals("c7", detail.getBundleExtra("args").getString("class_id"));
    }
}
