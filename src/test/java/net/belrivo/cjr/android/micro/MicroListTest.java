/*
 * Stubs the micro-course list reply with one course, opens the micro_course_list deep link through
 * the route helper from AreaScreens, and checks three things: the page shown is a
 * MicroListFragment, its list request asks for page 1, and the stubbed course name appears. A
 * playurl reply is stubbed too, so a play-URL request made while the list loads is answered.
 */
package net.belrivo.cjr.android.micro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import net.belrivo.cjr.android.customization.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Micro courses "微课": the list reached by deep link. */
@RunWith(RobolectricTestRunner.class)
public class MicroListTest extends AreaScreens {
    @Test
    public void microLinkListsTheMicroCourses() throws Exception {
        server.writeData("v1/micro/list", "{\"page\":\"1\",\"size\":\"10\",\"list\":[{\"microId\":\"m1\",\"name\":\"Oil change\","
                + "\"subtitle\":\"2 min\",\"cover\":\"\",\"vid\":\"v1\",\"playUrl\":\"http://127.0.0.1/v.mp4\","
                + "\"width\":\"16\",\"height\":\"9\",\"videoTime\":\"120\"}]}");
        server.writeData("v1/video/playurl", "{}");
        FragmentActivity page = open(route("micro_course_list", "{}"));
        assertTrue(page(page) instanceof MicroListFragment);
        String body = body("v1/micro/list");
        // The failure message is every request the server saw, so a missing list request shows
        // which paths were hit instead.
        assertNotNull(server.requests().toString(), body);
        assertTrue(body, body.contains("\"page\":\"1\""));
        assertNotNull(text(page, "Oil change"));
    }
}
