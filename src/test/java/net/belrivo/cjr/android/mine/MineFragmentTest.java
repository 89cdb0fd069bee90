/*
 * Checks the Mine tab shown in MainActivity. With stubbed user info and unread counts, the header
 * must show the nickname, the follow and fan counts and an unread badge, and the rows must show
 * their tips. The second test taps the setting and message icons, the header row and each menu
 * row, and checks the fragment each resulting intent names and the args it carries. mineTab,
 * mineRow and opened come from MineTestSupport; rowRightTips reads a row's tv_right_tips text.
 */
package net.belrivo.cjr.android.mine;

import net.belrivo.cjr.android.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import net.belrivo.cjr.android.MainActivity;
import net.belrivo.cjr.android.R;
import net.belrivo.cjr.android.profile.NewProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Mine tab (MainActivity tab 3): header, unread badge, rows, and the pages its icons and rows open. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends MineTestSupport {

    @Test
    public void showsTheUserTheRowTipsAndTheUnreadBadge() throws Exception {
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Alice\","
                + "\"att_num\":\"3\",\"fol_num\":\"7\",\"col_num\":\"4\",\"score\":\"12\"}}");
        server.writeData("v1/message/unread", "{\"totalUnreadNum\":\"5\",\"system\":\"2\",\"fans\":\"1\"}");
        MineFragment mine = mineTab();
        View root = mine.getView();
        assertEquals("Alice", ((TextView) root.findViewById(R.id.tv_mine_nickname)).getText().toString());
        String info = ((TextView) root.findViewById(R.id.tv_mine_info)).getText().toString();
        // The info line is only checked to contain att_num 3 and fol_num 7, not its wording.
        assertTrue(info, info.contains("3") && info.contains("7"));
        TextView badge = root.findViewById(R.id.tv_msg_num);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge shows totalUnreadNum, 5, not the per-kind counts 2 and 1.
        assertEquals("5", badge.getText().toString());
        // The flower row tip is the score, 12, followed by 朵, while the favourites tip is col_num,
        // 4, with no suffix.
        assertEquals("12朵", rowRightTips(mine, "我的花圃"));
        assertEquals("4", rowRightTips(mine, "我的收藏"));
    }

    @Test
    public void iconsHeaderAndRowsOpenTheirPages() throws Exception {
        server.writeData("v1/user/personalUserInfo", "{\"userInfo\":{\"uid\":\"u1\",\"nickname\":\"Alice\",\"email\":\"a@b.c\"}}");
        MineFragment mine = mineTab();
        View root = mine.getView();
        android.app.Activity main = mine.requireActivity();

        Tap.tap(root.findViewById(R.id.image_mine_setting));
        Intent setting = opened(main);
        assertEquals(SettingFragment.class.getName(), setting.getStringExtra("fragment_name"));
        // The stubbed email reaches the setting page as its email argument.
        assertEquals("a@b.c", setting.getBundleExtra("args").getString("email"));
        settle();
        Tap.tap(root.findViewById(R.id.image_mine_msg));
        assertEquals(MessagePageFragment.class.getName(), opened(main).getStringExtra("fragment_name"));

        RecyclerView list = root.findViewById(R.id.rv_mine);
        // Row 0 of rv_mine is the header, and its first child opens the user's own profile with
        // uid u1.
        Tap.tap(((ViewGroup) row(list, 0)).getChildAt(0));
        Intent profile = opened(main);
        assertEquals(NewProfileFragment.class.getName(), profile.getStringExtra("fragment_name"));
        assertEquals("u1", profile.getBundleExtra("args").getString("user_id"));

        // Each row label is paired with the fragment its row must open, and the label also serves
        // as the failure message.
        String[][] rows = {{"学习记录", StudyRecordFragment.class.getName()}, {"我的收藏", CollectFragment.class.getName()},
                {"我的花圃", FlowerFragment.class.getName()}, {"关注与粉丝", FollowFansPageFragment.class.getName()},
                {"邀请有礼", InviteFragment.class.getName()}, {"帮助与客服", ServiceHelpFragment.class.getName()}};
        for (String[] row : rows) {
            Tap.tap(mineRow(mine, row[0]));
            Intent intent = opened(main);
            assertNotNull(row[0], intent);
            assertEquals(row[0], row[1], intent.getStringExtra("fragment_name"));
        }
        // 我的课程 opens a shared list page, so it is checked by its list-type argument instead of its
        // fragment name.
        Tap.tap(mineRow(mine, "我的课程"));
        assertEquals("type_list_course", opened(main).getBundleExtra("args").getString(CommonListFragment.LIST_TYPE));
    }

    private static String rowRightTips(MineFragment mine, String title) throws InterruptedException {
        return ((TextView) mineRow(mine, title).findViewById(R.id.tv_right_tips)).getText().toString();
    }
}
