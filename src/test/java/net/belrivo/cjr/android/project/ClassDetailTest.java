/*
 * Checks the class detail page that the project_class_detail scheme opens, against canned backend
 * replies, using helpers inherited from AreaScreens such as server, route, open, settle, request
 * and shown. Each test writes the classDetail reply and the reply for the action it exercises. It
 * then opens a FragmentHolderActivity from the routed intent and taps through the page. Finally it
 * checks the recorded request bodies and the texts on screen. The DETAIL template is formatted
 * with the user's sign status, so one reply gives either the sign-up button or the cancel button.
 */
package net.belrivo.cjr.android.project;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Class detail (scheme project_class_detail): info and sign-up list, sign up, cancel with a reason, the timetable. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailTest extends AreaScreens {
    /**
     * %s fills user_sign_status: the tests use 0 for the sign-up state and 1 for the signed-up
     * state; signed_num 3 of max_limit 10 is where the remaining-place counts asserted later come
     * from.
     */
    private static final String DETAIL = "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"class_name\":\"一班\","
            + "\"class_status\":\"0\",\"signed_num\":\"3\",\"max_limit\":\"10\",\"dispatch_id\":\"d1\","
            + "\"user_sign_status\":\"%s\",\"teacher\":{\"name\":\"王老师\"},\"notice\":\"带好驾照\",\"learn_cycle\":\"3月-4月\"}";

    @Test
    public void detailShowsTheClassAndSignsUp() throws Exception {
        server.writeData("v1/project/2.0/classDetail", String.format(DETAIL, "0"));
        server.writeData("v1/project/2.0/classSignDetail", "{\"list\":[{\"uid\":\"u9\",\"nick_name\":\"小李\"}]}");
        server.writeData("v1/project/2.0/addSign", "{\"dispatch_id\":\"d2\"}");
        // route turns a scheme name and its JSON params into the intent the app would start, so
        // this also checks which fragment the scheme maps to.
        Intent intent = route("project_class_detail", "{\"class_id\":\"c1\"}");
        assertEquals(ProjectSignUpClassDetailFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);
        // The detail list is laid out so its rows exist before their texts are read.
        layOut(page);

        assertTrue(request("v1/project/2.0/classDetail").body.contains("\"class_id\":\"c1\""));
        // The sign-up list is requested from page 1.
        assertTrue(request("v1/project/2.0/classSignDetail").body.contains("\"page\":\"1\""));
        String shown = shown(page);
        assertTrue(shown, shown.contains("一班") && shown.contains("带好驾照") && shown.contains("3月-4月"));
        TextView button = page.findViewById(R.id.text_class_detail_sign_up);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_bottom_sign).getVisibility());
        // 10 places less 3 signed leaves 7, the count shown on the button.
        assertTrue(button.getText().toString(), button.getText().toString().contains("剩余名额7个"));

        Tap.tap(button);
        settle();
        assertTrue(request("v1/project/2.0/addSign").body.contains("\"class_id\":\"c1\""));
        // After addSign succeeds, the same button turns into the cancel button.
        assertEquals("取消报名", button.getText().toString());
    }

    @Test
    public void signedUpUserCancelsWithAReason() throws Exception {
        server.writeData("v1/project/2.0/classDetail", String.format(DETAIL, "1"));
        // The literal null is the data part of a cancel reply that carries no payload.
        server.writeData("v1/project/2.0/cancelSign", "null");
        FragmentHolderActivity page = open(route("project_class_detail", "{\"class_id\":\"c1\"}"));
        TextView button = page.findViewById(R.id.text_class_detail_sign_up);
        assertEquals("取消报名", button.getText().toString());

        Tap.tap(button);
        settle();
        DialogFragment dialog = dialog(page);
        ((EditText) dialog.getDialog().findViewById(R.id.et_sign_cancel_text)).setText("时间冲突");
        Tap.tap(dialog.getDialog().findViewById(R.id.text_dialog_sign_cancel_confirm));
        settle();
        String body = request("v1/project/2.0/cancelSign").body;
        // The cancel sends the dispatch_id d1 from the detail reply together with the reason typed
        // in the dialog.
        assertTrue(body, body.contains("\"dispatch_id\":\"d1\"") && body.contains("时间冲突"));
        // Cancelling frees a place, one more than the 7 that 10 less 3 gives.
        assertTrue(button.getText().toString(), button.getText().toString().contains("剩余名额8个"));
    }

    /** The cancel dialog open while the page is recreated does not crash it, and cancel opens a dialog that sends the reason. */
    @Test
    public void cancelDialogOpenWhileThePageIsRecreated() throws Exception {
        server.writeData("v1/project/2.0/classDetail", String.format(DETAIL, "1"));
        server.writeData("v1/project/2.0/cancelSign", "null");
        // Built through a controller instead of open, so the activity can be recreated later in
        // the test.
        ActivityController<FragmentHolderActivity> controller = Robolectric.buildActivity(FragmentHolderActivity.class,
                route("project_class_detail", "{\"class_id\":\"c1\"}")).setup();
        settle();
        Tap.tap(controller.get().findViewById(R.id.text_class_detail_sign_up));
        settle();
        assertTrue(dialog(controller.get()).getDialog().isShowing());

        // The activity is recreated with the dialog still showing; controller.get() then returns
        // the new instance, so views are looked up again below.
        controller.recreate();
        settle();
        FragmentHolderActivity page = controller.get();
        // Tapping the rebuilt page's button makes the second dialog belong to the new fragment,
        // which is the one whose confirm must send the reason.
        Tap.tap(page.findViewById(R.id.text_class_detail_sign_up));
        settle();
        DialogFragment dialog = dialog(page);
        ((EditText) dialog.getDialog().findViewById(R.id.et_sign_cancel_text)).setText("时间冲突");
        Tap.tap(dialog.getDialog().findViewById(R.id.text_dialog_sign_cancel_confirm));
        settle();
        assertTrue(request("v1/project/2.0/cancelSign").body.contains("时间冲突"));
    }

    @Test
    public void signedUpUserOpensACourseFromTheTimetable() throws Exception {
        // class_status 1 and a schedule with one online group holding a single course, k9.
        server.writeData("v1/project/2.0/classDetail", "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"class_name\":\"一班\","
                + "\"class_status\":\"1\",\"user_sign_status\":\"1\",\"teacher\":{\"name\":\"王老师\"},"
                + "\"schedule\":[{\"name\":\"线上课\",\"type\":\"1\",\"list\":[{\"content_type\":\"3\",\"object_id\":\"k9\","
                + "\"title\":\"超车技巧\",\"display_time\":\"3月1日 09:00\"}]}]}");
        FragmentHolderActivity page = open(route("project_class_detail", "{\"class_id\":\"c1\"}"));
        RecyclerView detail = page.findViewById(R.id.ry_class_detail);
        // The timetable sits in the last row of the detail list, so that row is brought on screen
        // before its inner list is read.
        rowOnScreen(detail, detail.getAdapter().getItemCount() - 1);
        settle();
        RecyclerView timetable = page.findViewById(R.id.recycler_view);
        // Position 0 is the only course in the schedule.
        View course = timetable.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(course).toString(), texts(course).toString().contains("超车技巧"));

        Tap.tap(course);
        Intent opened = next(page);
        assertEquals(net.belrivo.cjr.android.course.CourseDetailsFragment.class.getName(), opened.getStringExtra("fragment_name"));
        // The course's object_id k9 becomes course_id in the args of the course page.
        assertEquals("k9", opened.getBundleExtra("args").getString("course_id"));
    }

    /**
     * The cancel dialog is a child fragment of a top-level fragment, so the search goes one level
     * into each fragment's child manager. It returns the first ClassSignCancelDialog found and
     * fails the test when there is none.
     */
    private static DialogFragment dialog(FragmentHolderActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ClassSignCancelDialog) {
                    return (DialogFragment) child;
                }
            }
        }
        throw new AssertionError("no cancel dialog shown");
    }

    private static void layOut(FragmentHolderActivity page) {
        layOutScreen(page.findViewById(R.id.ry_class_detail));
    }
}
