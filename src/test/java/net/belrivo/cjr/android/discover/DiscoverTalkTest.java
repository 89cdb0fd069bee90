/*
 * Drives the topic discussion page opened through the topic deep link in both of its states,
 * chosen by isFirst in the info response. On a first visit the test types a reply and posts it,
 * then expects the result view and the posted text. A later visit must show the earlier reply
 * straight away, under a different page title.
 */
package net.belrivo.cjr.android.discover;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.project.AreaScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Class topic discussion (scheme topic): read the topic, post a reply, see what was posted. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTalkTest extends AreaScreens {
    /**
     * The project, class, course and topic ids sent with the deep link; the info and add requests
     * must carry topic_id t1 from here.
     */
    private static final String TOPIC = "{\"project_id\":\"p1\",\"class_id\":\"c1\",\"course_id\":\"k1\",\"topic_id\":\"t1\"}";

    @Test
    public void firstVisitPostsAReplyAndShowsIt() throws Exception {
        // isFirst "1" puts the page in its reply state, titled "讨论"; the add reply returns isFirst
        // "0" with the posted content.
        server.writeData("v1/topic/info", "{\"isFirst\":\"1\",\"topic_title\":\"如何安全超车\"}");
        server.writeData("v1/topic/add", "{\"isFirst\":\"0\",\"topic_title\":\"如何安全超车\",\"content\":\"先看后视镜再打灯\"}");
        Intent intent = route("topic", TOPIC);
        assertEquals(DiscoverTalkFragment.class.getName(), intent.getStringExtra("fragment_name"));
        FragmentHolderActivity page = open(intent);

        assertTrue(request("v1/topic/info").body.contains("\"topic_id\":\"t1\""));
        assertEquals("讨论", SignInTest.text(page, R.id.text_title));
        assertEquals("如何安全超车", SignInTest.text(page, R.id.text_discover_talk_title));

        ((EditText) page.findViewById(R.id.edit_discover_talk_input)).setText("先看后视镜再打灯");
        // Posting sends the typed text together with topic_id t1, and then the result panel
        // becomes visible.
        Tap.tap(page.findViewById(R.id.text_discover_talk_input_comment));
        settle();
        String body = request("v1/topic/add").body;
        assertTrue(body, body.contains("先看后视镜再打灯") && body.contains("\"topic_id\":\"t1\""));
        assertEquals(View.VISIBLE, page.findViewById(R.id.lin_discover_talk_result).getVisibility());

        // The look link shows the posted reply, taken from the add response content.
        Tap.tap(page.findViewById(R.id.text_discover_submit_look));
        settle();
        assertTrue(shown(page), shown(page).contains("先看后视镜再打灯"));
    }

    @Test
    public void laterVisitShowsThePostedReply() throws Exception {
        // With isFirst "0" the page is titled "发言" and shows the stored content "减速慢行" without any
        // posting.
        server.writeData("v1/topic/info", "{\"isFirst\":\"0\",\"topic_title\":\"如何安全超车\",\"content\":\"减速慢行\"}");
        FragmentHolderActivity page = open(route("topic", TOPIC));
        assertEquals("发言", SignInTest.text(page, R.id.text_title));
        assertTrue(shown(page), shown(page).contains("减速慢行"));
    }
}
