/*
 * Checks the QR sign-in pages from scheme route to rendered result. Each test stores a canned
 * backend reply, follows a scheme route to get the intent the app would start, and opens that
 * intent in a holder activity. It then reads the request body the page sent and the text it drew.
 * Replies are written before opening because the page posts as soon as it opens, with no tap in
 * between.
 */
package net.belrivo.cjr.android.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** QR sign-in: class-course sign-in (scheme sign), project sign-in and check-in (scheme project_sign). */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AreaScreens {

    @Test
    public void classCourseSignInSendsTheIdsAndShowsTheRanking() throws Exception {
        // The reply's position 3 is what the ranking sentence below must contain, and the hour and
        // minute of sign_create_time become the shown time 09:15.
        server.writeData("v1/sign/add", "{\"position\":\"3\",\"isFirst\":\"1\","
                + "\"sign_create_time\":\"2026-03-02 09:15:00\"}");
        Intent intent = route("sign", "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"course_id\":\"k1\",\"sign_id\":\"s1\"}");
        // The route only yields the intent, so open is still needed to put the page on screen.
        assertEquals(SignInFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        String body = request("v1/sign/add").body;
        assertTrue(body, body.contains("\"sign_id\":\"s1\"") && body.contains("\"class_id\":\"c1\""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_sign_scan_qr_success).getVisibility());
        assertEquals("你是本次课程第3位签到者!", text(page, R.id.text_sign_in_ranking));
        assertEquals("签到成功", text(page, R.id.text_sign_in_status));
        assertEquals("09:15", text(page, R.id.text_sign_in_time));
    }

    @Test
    public void projectSignTypesGoToSignInAndCheckIn() throws Exception {
        server.writeData("v1/project/2.0/projectSignin", "{\"project_name\":\"安全驾驶\",\"signin_h\":\"08:30\","
                + "\"signin_w\":\"周一\",\"signin_time\":\"2026-03-02 08:30:00\"}");
        server.writeData("v1/project/2.0/projectCheckin", "{\"project_name\":\"新能源\",\"signin_h\":\"10:00\","
                + "\"signin_w\":\"周二\",\"signin_time\":\"2026-03-03 10:00:00\"}");

        // sign_type 2 selects the sign-in endpoint and title, and sign_type 1 below selects
        // check-in. Each posts its own project_id, p1 here and p2 there.
        FragmentHolderActivity signIn = open(route("project_sign", "{\"project_id\":\"p1\",\"sign_type\":\"2\"}"));
        assertTrue(request("v1/project/2.0/projectSignin").body.contains("\"project_id\":\"p1\""));
        assertEquals("签到", text(signIn, R.id.text_title_name));
        assertEquals("安全驾驶", text(signIn, R.id.text_sign_in_ranking));
        assertEquals("签到成功", text(signIn, R.id.text_sign_in_status));
        // Month and day come from signin_time, followed by two spaces and the weekday exactly as
        // signin_w sent it.
        assertEquals("03月02日  周一", text(signIn, R.id.text_sign_in_date));

        FragmentHolderActivity checkIn = open(route("project_sign", "{\"project_id\":\"p2\",\"sign_type\":\"1\"}"));
        assertTrue(request("v1/project/2.0/projectCheckin").body.contains("\"project_id\":\"p2\""));
        assertEquals("报到", text(checkIn, R.id.text_title_name));
        assertEquals("新能源", text(checkIn, R.id.text_sign_in_ranking));
        assertEquals("报名成功", text(checkIn, R.id.text_sign_in_status));
    }

    @Test
    public void failedSignInShowsTheServerMessage() throws Exception {
        // A 400 envelope with a message and null data is expected to switch the page to its error
        // panel, showing the server's message verbatim as the tip.
        server.writeEnvelope("v1/sign/add", 400, "签到已结束", "null");
        FragmentHolderActivity page = open(route("sign",
                "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"course_id\":\"k1\",\"sign_id\":\"s1\"}"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_qr_error).getVisibility());
        assertEquals("签到已结束", text(page, R.id.text_qr_coed_error_tips));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the page
     * has no view with that id.
     */
    static String text(android.app.Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
