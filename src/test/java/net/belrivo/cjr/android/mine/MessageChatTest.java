/*
 * Covers two message screens: a system message opened by deep link, and a private chat opened from
 * the message centre. The route helper does what a push or link does: it hands a bqzkcjr URL to
 * SchemeRouter on a MainActivity that is built but not started, reads the intent that results, and
 * opens the named fragment with its args. The chat test stubs the history, send and chat-list
 * replies and opens the chat from the first chat row. It then checks paging at the top of the
 * list, the display order of a page, and that sending both adds a row and sends a request.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading a system message (deep link system_detail) and a private chat from the message centre (history pages, send). */
@RunWith(RobolectricTestRunner.class)
public class MessageChatTest extends MineTestSupport {

    /** Routes bqzkcjr://key.com?params=json the way a push or link does, and opens the page it starts. */
    @SuppressWarnings("unchecked")
    static FragmentHolderActivity route(String key, String json) throws Exception {
        // The activity is only built and never moved through its lifecycle; it serves as the
        // context the router starts the next page from.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // The params JSON is URL-encoded, so {"message_id":"m9"} becomes
        // %7B%22message_id%22%3A%22m9%22%7D and travels as one query value.
        SchemeRouter.route(main, "bqzkcjr://" + key + ".com?params=" + Uri.encode(json));
        Intent intent = opened(main);
        assertNotNull(key + " opened nothing", intent);
        // The fragment class comes from the intent's fragment_name extra, which is why the cast is
        // unchecked; an unknown name fails here with ClassNotFoundException.
        return open((Class<? extends Fragment>) Class.forName(intent.getStringExtra("fragment_name")), intent.getBundleExtra("args"));
    }

    @Test
    public void systemMessageLinkShowsTitleSenderTimeAndContent() throws Exception {
        server.writeData("v1/message/sysdetail", "{\"list\":[{\"title\":\"Maintenance\",\"content\":\"Down tonight\","
                + "\"notifier\":\"Admin\",\"create_time_t\":\"2024-05-01\"}]}");
        FragmentHolderActivity page = route("system_detail", "{\"message_id\":\"m9\"}");
        // The link's message_id reaches the detail request body under the key id.
        assertTrue(request("v1/message/sysdetail").body.contains("\"id\":\"m9\""));
        RecyclerView list = page.findViewById(R.id.rv_base_list);
        // The detail list puts title, sender-and-time, and content in rows 0, 1 and 2, and
        // notifier and create_time_t share the time row.
        assertEquals("Maintenance", text(row(list, 0), R.id.tv_msg_title));
        String time = text(row(list, 1), R.id.tv_msg_time);
        assertTrue(time, time.contains("Admin") && time.contains("2024-05-01"));
        assertEquals("Down tonight", text(row(list, 2), R.id.tv_msg_content));
        Tap.tap(page.findViewById(R.id.img_title_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void chatShowsHistoryPagesAndSendsAMessage() throws Exception {
        // The first history page comes newest first: my "see you" (action 1), then Bob's "hello"
        // (action 2).
        server.writeData("v1/message/chathistory", "{\"with_user_info\":{\"uid\":\"u2\",\"nickname\":\"Bob\"},\"rel_status\":\"1\","
                + "\"list\":[{\"content\":\"see you\",\"action\":\"1\"},{\"content\":\"hello\",\"action\":\"2\"}]}");
        server.writeData("v1/message/chatadd", "{}");
        server.writeData("v1/message/chatlist", "{\"total\":\"1\",\"list\":[{\"withuid\":\"u2\",\"content\":\"see you\","
                + "\"with_user_info\":{\"uid\":\"u2\",\"nickname\":\"Bob\"}}]}");
        FragmentHolderActivity centre = messageCentre();
        RecyclerView chats = null;
        // The chat tab is taken to be the first MessageSubPageFragment found among the centre's
        // child fragments; the null check skips later matches.
        for (Fragment f : centre.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof MessageSubPageFragment && chats == null) {
                    chats = child.getView().findViewById(R.id.rv_message_list);
                }
            }
        }
        FragmentHolderActivity page = tapAndFollow(centre, row(chats, 0).findViewById(R.id.cl_content));
        // Reaching the top asks for older pages until one comes back empty.
        server.writeData("v1/message/chathistory", "{\"rel_status\":\"1\",\"list\":[]}");
        RecyclerView list = page.findViewById(R.id.rv_chat_detail_list);
        // Row 0 is reached only to bring the top of the list into view, and settle then lets the
        // older-page request finish.
        row(list, 0);
        settle();
        // The body is compared as an exact string, so the key order size, page, withuid and page 2
        // must all match.
        assertTrue(server.requests().stream().anyMatch(r -> r.body.equals("{\"size\":\"10\",\"page\":\"2\",\"withuid\":\"u2\"}")));
        assertEquals("Bob", text(page, R.id.text_title_name));
        // A page comes newest first and is shown oldest first: Bob's "hello" (received), then mine.
        int last = list.getAdapter().getItemCount() - 1;
        // Positions are counted from the end because the empty older page adds nothing, so the two
        // messages are the last two rows whatever comes before them.
        assertNotNull(row(list, last - 1).findViewById(R.id.iv_receive_avatar));
        assertEquals("hello", text(row(list, last - 1), R.id.tv_content));
        assertEquals("see you", text(row(list, last), R.id.tv_content));

        // edit_content is tapped before typing, so the chat input is active when the text goes in.
        Tap.tap(page.findViewById(R.id.edit_content));
        type(page.findViewById(R.id.et_chat_content), "new one");
        Tap.tap(page.findViewById(R.id.btn_send));
        String sent = awaitRequest("v1/message/chatadd").body;
        assertTrue(sent, sent.contains("\"withuid\":\"u2\"") && sent.contains("\"content\":\"new one\""));
        // The sent message is added as a new row straight after the previous last one, at last +
        // 1.
        assertEquals("new one", text(row(list, last + 1), R.id.tv_content));
        Tap.tap(page.findViewById(R.id.back_button));
        assertTrue(page.isFinishing());
    }
}
