package net.belrivo.cjr.android.live;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.vhall.business.VhallSDK;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.base.FragmentHolderActivity;
import net.belrivo.cjr.android.course.CourseScreenRule;
import net.belrivo.cjr.android.scheme.SchemeKeysTest;
import net.belrivo.cjr.android.scheme.SchemeRouter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/**
 * L6-L9: the watch page opened by the super_live_detail deep link (type 1 live, 2 playback) on the Vhall stand-in:
 * sign-in to Vhall, danmaku and comments, the documents tab, and the sign-in push (L8), which the test delivers as the
 * room service would (the stand-in room sends no message of its own). A shown document is not reached.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    @Rule
    public CourseScreenRule app = new CourseScreenRule();

    private FragmentHolderActivity openWatch(String type, String form) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        SchemeRouter.route(main, "bqzkcjr://super_live_detail.x?params=" + Uri.encode("{\"type\":\"" + type + "\",\"live_id\":\"lv1\"}"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WatchFragment.class.getName(), opened.getStringExtra("fragment_name"));
        assertEquals(form, opened.getBundleExtra("args").getString("live_form"));
        return app.open(opened);
    }

    private void detail() throws Exception {
        app.data("v1/live/2.0/detail", "{\"liveId\":\"lv1\",\"webinarId\":\"w77\",\"title\":\"Engine talk\",\"onlineNum\":\"30\","
                + "\"showType\":\"0\",\"fileLayout\":\"1\",\"userInfo\":{\"third_user_id\":\"vh1\",\"pass\":\"pw\",\"nickname\":\"Li\"}}");
    }

    private void send(FragmentHolderActivity host, String text) throws Exception {
        ((EditText) host.findViewById(R.id.et_send_comment)).setText(text);
        Tap.tap(host.findViewById(R.id.btn_send));
        app.settle();
    }

    @Test
    public void liveSignsInToVhallSendsDanmakuAndKeepsTheCommentBarOnTheFirstTab() throws Exception {
        detail();
        FragmentHolderActivity host = openWatch("1", "live_living");
        assertTrue(app.request("v1/live/2.0/detail").body.contains("\"liveId\":\"lv1\""));
        assertEquals("vh1", VhallSDK.getUserId());
        assertEquals("Li", VhallSDK.user.nick_name);
        View root = host.getWindow().getDecorView();
        List<String> texts = CourseScreenRule.texts(root);
        assertTrue(texts.toString(), texts.contains("互动") && texts.contains("简介") && texts.contains("文档") && texts.contains("30"));
        assertEquals("发个弹幕吧…", ((EditText) host.findViewById(R.id.et_send_comment)).getHint().toString());

        send(host, "  ");
        assertEquals("不能发送空白内容", SchemeKeysTest.toastText());
        send(host, "Hello");
        assertEquals("", ((EditText) host.findViewById(R.id.et_send_comment)).getText().toString());

        Tap.tap(CourseScreenRule.find(root, "文档"));
        app.settle();
        assertEquals(View.GONE, host.findViewById(R.id.layout_comment).getVisibility());
        assertEquals(View.VISIBLE, host.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.rl_doc_container).getVisibility());
    }

    @Test
    public void signInPushShowsTheDialogWhoseButtonSignsIn() throws Exception {
        detail();
        FragmentHolderActivity host = openWatch("1", "live_living");
        // the room service's part: a sign-in push to the listener the page registered
        vhall.com.vss.data.VssMessageSignData sign = new vhall.com.vss.data.VssMessageSignData();
        set(sign, "sign_id", "s1");
        set(sign, "sign_show_time", "30");
        vhall.com.vss.data.MessageData push = new vhall.com.vss.data.MessageData();
        set(push, "type", "sign_in_push");
        set(push, "t", sign);
        java.lang.reflect.Field lister = vhall.com.vss.module.room.VssRoomManger.class.getDeclaredField("messageLister");
        lister.setAccessible(true);
        ((vhall.com.vss.module.room.callback.IVssMessageLister) lister.get(vhall.com.vss.module.room.VssRoomManger.getInstance()))
                .onMessage(push);
        app.settle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Tap.tap(dialog.findViewById(R.id.btn_sign));
        app.settle();
        assertEquals("签到成功", SchemeKeysTest.toastText());
        assertTrue(!dialog.isShowing());
    }

    /**
     * A live chat message that carries no role name is added to the interact list, shown without a role style; a
     * picture that an ordinary viewer posts shows as the viewer's name and a picture link, as a role's picture does.
     */
    @Test
    public void chatMessageWithoutARoleNameIsAddedToTheInteractList() throws Exception {
        detail();
        FragmentHolderActivity host = openWatch("1", "live_living");
        // the room service's part: a chat message whose sender has no role_name
        vhall.com.vss.data.VssMessageChatData chat = chat("text");
        set(chat, "text_content", "Good morning");
        List<String> rows = deliver(host, chat);
        assertTrue(rows.toString(), rows.contains("Wang Good morning"));

        // a picture that an ordinary viewer posts shows as the viewer's name and a picture link
        chat = chat("image");
        set(chat, "roleName", "2");
        set(chat, "image_urls", java.util.Arrays.asList("http://127.0.0.1/p1.png"));
        rows = deliver(host, chat);
        assertTrue(rows.toString(), rows.contains("Wang 占 查看图片"));
        // the picture icon stands in the "占" before 查看图片, not over the name
        android.text.Spanned row = (android.text.Spanned) ((android.widget.TextView) CourseScreenRule.find(
                host.getWindow().getDecorView(), "Wang 占 查看图片")).getText();
        android.text.style.ImageSpan[] icons = row.getSpans(0, row.length(), android.text.style.ImageSpan.class);
        assertEquals(1, icons.length);
        assertEquals(5, row.getSpanStart(icons[0]));
    }

    /** A chat message of this type from Wang, without a role. */
    private static vhall.com.vss.data.VssMessageChatData chat(String type) throws Exception {
        vhall.com.vss.data.VssMessageChatData chat = new vhall.com.vss.data.VssMessageChatData();
        chat.event = "msg";
        set(chat, "type", type);
        set(chat, "nickname", "Wang");
        return chat;
    }

    /** Hands the message to the page as the room service pushes it, and returns the texts that the page then shows. */
    private List<String> deliver(FragmentHolderActivity host, vhall.com.vss.data.VssMessageChatData chat) throws Exception {
        vhall.com.vss.data.ResponseImMessageInfo info = new vhall.com.vss.data.ResponseImMessageInfo();
        set(info, "context", "{}");
        vhall.com.vss.data.MessageData push = new vhall.com.vss.data.MessageData();
        set(push, "type", "service_im");
        set(push, "t", chat);
        set(push, "imMessageInfo", info);
        java.lang.reflect.Field lister = vhall.com.vss.module.room.VssRoomManger.class.getDeclaredField("messageLister");
        lister.setAccessible(true);
        ((vhall.com.vss.module.room.callback.IVssMessageLister) lister.get(vhall.com.vss.module.room.VssRoomManger.getInstance()))
                .onMessage(push);
        app.settle();
        return Rows.texts(host.getWindow().getDecorView());
    }

    private static void set(Object target, String name, Object value) throws Exception {
        java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void playbackPostsACommentIntoTheCommentList() throws Exception {
        detail();
        FragmentHolderActivity host = openWatch("2", "live_playback");
        View root = host.getWindow().getDecorView();
        assertTrue(CourseScreenRule.texts(root).contains("评论"));
        send(host, "Nice engine");
        assertEquals("发表成功", SchemeKeysTest.toastText());
        assertTrue(Rows.texts(root).toString(), Rows.texts(root).contains("Nice engine"));
    }

    @Test
    public void playbackWhoseDetailFailsToastsAndLeaves() throws Exception {
        FragmentHolderActivity host = openWatch("2", "live_playback");
        app.request("v1/live/2.0/detail");
        assertTrue(SchemeKeysTest.toastText() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(host.isFinishing());
    }
}
