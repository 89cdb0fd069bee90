/*
 * Drives the study plan, reminder and learning report pages by opening each one on its own through
 * pageIntent, with each endpoint stubbed on the shared server beforehand. Each test then reads
 * back the JSON body the page posted. The plan and reminder tests first walk up from a shown text
 * to its RecyclerView row, so a tap reaches that row's own button or switch. The reminder-dialog
 * test depends on call order: it turns notifications off, then on, then reopens the dialog to
 * delete.
 */
package net.belrivo.cjr.android.customization.study;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.customization.AreaScreens;

import net.belrivo.cjr.android.customization.study.dialog.StudyRemindDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The study plan, its reminders and the learning report, opened as the Study tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class StudyPlanTest extends AreaScreens {

    @Test
    public void planListsItsCoursesRemovesOneAndOpensTheReminders() throws Exception {
        // The plan list holds a single course, c5, so the row found below and the course id in the
        // request body both refer to the same item.
        server.writeData("v1/learn/plan/index", "{\"list\":[{\"courseId\":\"c5\",\"courseName\":\"Wiring\",\"type\":\"1\"}]}");
        server.writeData("v1/learn/plan/subscribe", "{}");
        FragmentActivity plan = open(pageIntent(StudyPlanFragment.class));
        View title = text(plan, "Wiring");
        assertNotNull(server.requests().toString(), title);

        // Climbs from the title view to the direct child of the RecyclerView, which is the row
        // item view, so findViewById finds only that row's remove button; this assumes the title
        // sits inside a RecyclerView row.
        View row = title;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        Tap.tap(row.findViewById(R.id.btn_plan_remove));
        settle();
        // The remove button must have posted to the subscribe endpoint with object_id c5 and
        // status "2"; the server's request list is the failure message, so a missing call shows
        // what was sent instead.
        String body = body("v1/learn/plan/subscribe");
        assertNotNull(server.requests().toString(), body);
        assertTrue(body, body.contains("\"object_id\":\"c5\"") && body.contains("\"status\":\"2\""));

        // After the removal the plan page is still open, and its reminder link must start the
        // reminder page next.
        Tap.tap(plan.findViewById(R.id.txt_study_remind));
        assertEquals(StudyRemindFragment.class.getName(), nextPage(plan));
    }

    @Test
    public void remindersListTheirTimesAndTheSwitchTurnsOneOff() throws Exception {
        // One reminder r3 at hour "07" and minute "30" is served, and the row shows it as "07:30",
        // which is the text used to find the row.
        server.writeData("v1/learn/remind/index", "{\"list\":[{\"rid\":\"r3\",\"remindWeeks\":\"1,2\","
                + "\"remindHour\":\"07\",\"remindMinute\":\"30\",\"status\":\"1\"}]}");
        server.writeData("v1/learn/remind/open", "{}");
        FragmentActivity remind = open(pageIntent(StudyRemindFragment.class));
        View time = text(remind, "07:30");
        assertNotNull(server.requests().toString(), time);
        View row = time;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        androidx.appcompat.widget.SwitchCompat toggle = row.findViewById(R.id.switch_remind_time);
        // The switch state is read before the tap because the expected status depends on it.
        boolean wasOn = toggle.isChecked();
        Tap.tap(toggle);
        settle();
        String body = body("v1/learn/remind/open");
        assertNotNull(server.requests().toString(), body);
        // The posted status follows the switch state before the tap: if it was checked, the
        // request carries "2"; if not, it carries "1", always with rid r3.
        assertTrue(body, body.contains("\"rid\":\"r3\"") && body.contains(wasOn ? "\"status\":\"2\"" : "\"status\":\"1\""));
    }

    @Test
    public void reportShowsTheLearningCurve() throws Exception {
        // The report stub holds one module of model_type "4" with a single point, Mon = 10; the
        // test checks only that the page title and the curve heading are shown.
        server.writeData("v1/home/learn/report", "{\"list\":[{\"model_type\":\"4\",\"model_list\":[{\"title\":\"Mon\",\"num\":\"10\"}]}]}");
        FragmentActivity report = open(pageIntent(StudyReportFragment.class));
        assertNotNull(text(report, "学习报告"));
        assertNotNull(server.requests().toString(), text(report, "学习曲线"));
    }
    @Test
    public void reminderDialogSavesTheEditedReminderDeletesItAndNeedsNotifications() throws Exception {
        server.writeData("v1/learn/remind/index", "{\"list\":[{\"rid\":\"r3\",\"remindWeeks\":\"1,2\","
                + "\"remindHour\":\"07\",\"remindMinute\":\"30\",\"status\":\"1\"}]}");
        server.writeData("v1/learn/remind/save", "{}");
        server.writeData("v1/learn/remind/del", "{}");
        FragmentActivity remind = open(pageIntent(StudyRemindFragment.class));
        Tap.tap(text(remind, "07:30"));
        settle();
        StudyRemindDialog dialog = remindDialog(remind);
        android.app.NotificationManager notifications = remind.getSystemService(android.app.NotificationManager.class);
        // With notifications off, confirming the dialog must send nothing; body returns null here
        // because no save request exists yet.
        shadowOf(notifications).setNotificationsEnabled(false);
        Tap.tap(dialog.getView().findViewById(R.id.btn_remind_sure));
        settle();
        assertNull(body("v1/learn/remind/save"));

        // The same dialog instance is confirmed again once notifications are on, and this time the
        // save goes out carrying the unchanged values that were served.
        shadowOf(notifications).setNotificationsEnabled(true);
        Tap.tap(dialog.getView().findViewById(R.id.btn_remind_sure));
        settle();
        String saved = body("v1/learn/remind/save");
        assertNotNull(server.requests().toString(), saved);
        assertTrue(saved, saved.contains("\"rid\":\"r3\"") && saved.contains("\"remindHour\":\"07\"")
                && saved.contains("\"remindMinute\":\"30\"") && saved.contains("\"remindWeeks\":\"1,2\""));

        // Tapping the time reopens the dialog, and remindDialog looks it up fresh by tag instead
        // of reusing the earlier reference.
        Tap.tap(text(remind, "07:30"));
        settle();
        Tap.tap(remindDialog(remind).getView().findViewById(R.id.btn_remind_reset));
        settle();
        // The delete request body must be exactly the rid object, with no other fields.
        assertEquals("{\"rid\":\"r3\"}", body("v1/learn/remind/del"));
    }

    /**
     * Finds the dialog by its tag in the child fragment manager of the current page; it returns
     * null if no fragment has that tag and throws ClassCastException if a different fragment type
     * holds it.
     */
    private static StudyRemindDialog remindDialog(FragmentActivity activity) {
        return (StudyRemindDialog) page(activity).getChildFragmentManager().findFragmentByTag("StudyRemindDialog");
    }
}
