/*
 * A Robolectric test of choosing a class and signing up for a project. The class list is rendered
 * from the class endpoint. Tapping apply shows a CommonTipDialog, and confirming it posts the
 * signup with both the class id and the project id, then shows a CommonIconDialog. The dialog
 * helper searches the fragment tree, because the dialogs are fragments and not started activities.
 */
package net.belrivo.cjr.android.project;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.dialog.CommonIconDialog;
import net.belrivo.cjr.android.dialog.CommonTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choose a class and sign up for a project (project detail's "报名"). */
@RunWith(RobolectricTestRunner.class)
public class SelectorClassTest extends AreaScreens {

    @Test
    public void confirmedApplicationSignsUpAndShowsSuccess() throws Exception {
        // signupStatus "0" together with a class status of "1" leaves the apply button tappable in
        // this scenario. classNum, localtion and the enrolment totals feed the row text checked
        // below.
        server.writeData("v1/course/project/class", "{\"signupStatus\":\"0\",\"list\":[{\"classId\":\"c3\","
                + "\"classNum\":\"3\",\"teacherName\":\"王老师\",\"startDate\":\"3.1\",\"endDate\":\"4.1\","
                + "\"localtion\":\"北京\",\"consult\":\"010-1\",\"totalEnrolmentNum\":\"12\",\"totalClassNum\":\"30\","
                + "\"status\":\"1\"}]}");
        // The signup endpoint answers with a JSON null body. The flow still goes on to the success
        // dialog.
        server.writeData("v1/course/project/signup", "null");
        Bundle args = new Bundle();
        args.putString("project_id", "p1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentHolderActivity.class)
                .putExtra("fragment_name", SelectorClassFragment.class.getName()).putExtra("args", args);
        FragmentHolderActivity page = open(intent);

        assertTrue(request("v1/course/project/class").body.contains("\"projectId\":\"p1\""));
        RecyclerView list = page.findViewById(R.id.recycler_selector_class);
        View row = ProjectListTest.row(list, 0);
        String shown = texts(row).toString();
        // classNum "3" is expected to be shown as "3班", and totalEnrolmentNum 12 with
        // totalClassNum 30 as "人数: 12/30人".
        assertTrue(shown, shown.contains("3班") && shown.contains("地点: 北京") && shown.contains("人数: 12/30人"));

        Tap.tap(row.findViewById(R.id.text_selector_class_apply));
        // The tap shows the confirmation dialog asynchronously, so pending work must run before
        // the dialog can be found.
        settle();
        Tap.tap(dialog(page, CommonTipDialog.class).getDialog().findViewById(R.id.text_default_dialog_confirm));
        // The signup request and the success dialog only exist after the confirm tap's work has
        // run.
        settle();
        String body = request("v1/course/project/signup").body;
        assertTrue(body, body.contains("\"classId\":\"c3\"") && body.contains("\"projectId\":\"p1\""));
        DialogFragment success = dialog(page, CommonIconDialog.class);
        assertTrue(texts(success.getDialog().getWindow().getDecorView()).toString().contains("报名成功"));
    }

    /**
     * Returns the first fragment of the given type, looking among the activity's fragments and one
     * level of their child fragments. Deeper nesting is not searched. The match is cast to
     * DialogFragment, so type must be a DialogFragment subclass. If nothing matches, an
     * AssertionError naming the type fails the test.
     */
    static DialogFragment dialog(FragmentHolderActivity page, Class<?> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return (DialogFragment) child;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
