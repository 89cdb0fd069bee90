/*
 * Opens the message centre with stubbed chat-list, system-list and interaction-list replies, and
 * checks that it holds five tab fragments and that it loaded those lists. On the chat tab it
 * checks a row's nickname, preview and unread count. It also checks that tapping the row opens
 * ChatDetailFragment for that user and that swiping the row and tapping delete sends chatdel. On
 * the second tab it follows a system message into MessageDetailFragment and reads the stubbed
 * detail rows. tapTab and tabs locate the tab strip and the tab fragments through the view and
 * fragment trees.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The message centre (MessagePageFragment, opened from the Mine tab's message icon) and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MessagePageTest extends MineTestSupport {

    @Test
    public void tabsLoadTheirListsAndRowsOpenChatAndSystemMessage() throws Exception {
        server.writeData("v1/message/chatlist", "{\"total\":\"1\",\"list\":[{\"withuid\":\"u2\",\"content\":\"hi there\","
                + "\"is_read\":\"1\",\"unreadCount\":\"3\",\"with_user_info\":{\"uid\":\"u2\",\"nickname\":\"Bob\"}}]}");
        server.writeData("v1/message/messageList", "{\"total\":\"1\",\"list\":[{\"id\":\"m9\",\"title\":\"Maintenance\",\"content\":\"tonight\"}]}");
        server.writeData("v1/message/interactionList", "{\"total\":\"0\",\"list\":[]}");
        server.writeData("v1/message/chatdel", "{}");
        FragmentHolderActivity page = messageCentre();
        List<MessageSubPageFragment> tabs = tabs(page);
        // All five tabs must be attached as child fragments at once, not only the one on screen.
        assertEquals(5, tabs.size());
        assertNotNull(request("v1/message/chatlist"));
        assertNotNull(request("v1/message/interactionList"));
        // The messageList body is only checked for a 1, which a page number of 1 satisfies.
        assertTrue(request("v1/message/messageList").body, request("v1/message/messageList").body.contains("1"));

        RecyclerView chats = tabs.get(0).getView().findViewById(R.id.rv_message_list);
        View chat = row(chats, 0);
        assertEquals("Bob", text(chat, R.id.tv_nickname));
        assertEquals("hi there", text(chat, R.id.tv_chat_content));
        // The unread badge shows unreadCount, 3, from the stubbed chat row.
        assertEquals("3", text(chat, R.id.tv_unread_num));
        Tap.tap(chat.findViewById(R.id.cl_content));
        android.content.Intent chatPage = opened(page);
        assertEquals(ChatDetailFragment.class.getName(), chatPage.getStringExtra("fragment_name"));
        assertEquals("u2", chatPage.getBundleExtra("args").getString("user_id"));
        settle();
        // Swiping the row left reveals its fl_delete button; settle runs pending work first.
        swipeLeft(row(chats, 0));
        Tap.tap(row(chats, 0).findViewById(R.id.fl_delete));
        settle();
        // The delete request must carry the chat partner's uid, u2.
        assertTrue(String.valueOf(request("v1/message/chatdel")), request("v1/message/chatdel").body.contains("u2"));

        tapTab(page, 1);
        RecyclerView system = tabs.get(1).getView().findViewById(R.id.rv_message_list);
        View sys = row(system, 0);
        assertEquals("Maintenance", text(sys, R.id.tv_msg_title));
        // The detail reply is stubbed just before the tap, after the centre has loaded its lists.
        server.writeData("v1/message/sysdetail", "{\"list\":[{\"title\":\"Maintenance\",\"content\":\"Down tonight\","
                + "\"notifier\":\"Admin\",\"create_time_t\":\"2024-05-01\"}]}");
        FragmentHolderActivity detail = tapAndFollow(page, sys.findViewById(R.id.cl_system_content));
        assertEquals(MessageDetailFragment.class.getName(), detail.getIntent().getStringExtra("fragment_name"));
        // The system row passes its message id m9 to the detail page as the id argument.
        assertEquals("m9", detail.getIntent().getBundleExtra("args").getString("id"));
        RecyclerView content = detail.findViewById(R.id.rv_base_list);
        assertEquals("Maintenance", text(row(content, 0), R.id.tv_msg_title));
        // Row 1 holds sender and time, so the content is in row 2.
        assertEquals("Down tonight", text(row(content, 2), R.id.tv_msg_content));
    }

    /** Taps a tab of the message centre's tab strip. */
    private static void tapTab(FragmentHolderActivity page, int index) throws InterruptedException {
        // The tabs sit one level down: pager_tab's first child is the container whose children are
        // the tabs, in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.pager_tab)).getChildAt(0);
        Tap.tap(strip.getChildAt(index));
        // Frames are drawn and pending work settled so the selected tab has laid out its list
        // before a test reads it.
        drawFrames(page);
        settle();
    }

    /**
     * Only children of MessagePageFragment are collected, in fragment-manager order, which the
     * callers use as tab order.
     */
    private static List<MessageSubPageFragment> tabs(FragmentHolderActivity page) {
        List<MessageSubPageFragment> tabs = new ArrayList<>();
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessagePageFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof MessageSubPageFragment) {
                        tabs.add((MessageSubPageFragment) child);
                    }
                }
            }
        }
        return tabs;
    }
}
